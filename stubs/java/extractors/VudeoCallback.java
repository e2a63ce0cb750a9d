// Stand-in for the stream-link resolver's Vudeo reader: the video page's player setup lists the file as
// sources: ["https://.../v.mp4"].
package extractors;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import network.HttpRequest;
import resolver.SourceResolver;
import sources.ResolvedSource;

/**
 * Reports each quoted string in the page's first sources: [...] list as an unlabelled source; if
 * none are found, or the request fails, it reports failure.
 */
public class VudeoCallback implements HttpRequest.Listener {
    private static final Pattern SOURCES = Pattern.compile("sources\\s*:\\s*\\[([^\\]]*)\\]");
    private static final Pattern QUOTED = Pattern.compile("[\"']([^\"']+)[\"']");

    private final SourceResolver.ResolveCallback callback;

    public VudeoCallback(SourceResolver.ResolveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String body) {
        ArrayList<ResolvedSource> sources = new ArrayList<>();
        Matcher list = SOURCES.matcher(body);
        if (list.find()) {
            Matcher url = QUOTED.matcher(list.group(1));
            while (url.find()) {
                sources.add(new ResolvedSource(null, url.group(1)));
            }
        }
        if (sources.isEmpty()) {
            callback.onResolveFailed();
        } else {
            callback.onSourcesResolved(sources, false);
        }
    }

    @Override
    public void onError(Exception error) {
        callback.onResolveFailed();
    }
}
