// Stand-in for the stream-link resolver's MediaFire reader: the file page's download button
// (<a ... id="downloadButton" href="...">) links to the file itself.
package extractors;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import network.HttpRequest;
import resolver.SourceResolver;
import sources.ResolvedSource;

/**
 * Reports the first downloadButton anchor's href, with &amp; unescaped, as one unlabelled source;
 * no button, no href or a request error reports failure.
 */
public class MediaFireCallback implements HttpRequest.Listener {
    private static final Pattern BUTTON =
            Pattern.compile("<a\\b[^>]*\\bid=[\"']downloadButton[\"'][^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern HREF = Pattern.compile("\\bhref=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    private final SourceResolver.ResolveCallback callback;

    public MediaFireCallback(SourceResolver.ResolveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String body) {
        Matcher button = BUTTON.matcher(body);
        if (button.find()) {
            Matcher href = HREF.matcher(button.group());
            if (href.find()) {
                ArrayList<ResolvedSource> sources = new ArrayList<>();
                sources.add(new ResolvedSource(null, href.group(1).replace("&amp;", "&")));
                callback.onSourcesResolved(sources, false);
                return;
            }
        }
        callback.onResolveFailed();
    }

    @Override
    public void onError(Exception error) {
        callback.onResolveFailed();
    }
}
