// Stand-in for the stream-link resolver library's entry class: it tells whether a page URL belongs to a host
// (matchesPattern) and holds the callback that the host readers in extractors/ complete.
package resolver;

import android.content.Context;

import java.util.ArrayList;
import java.util.regex.Pattern;

import sources.ResolvedSource;

/**
 * matchesPattern finds the regex anywhere in the URL; the constructor ignores its context.
 */
public class SourceResolver {
    public ResolveCallback callback;

    public SourceResolver(Context context) {
    }

    public boolean matchesPattern(String regex, String url) {
        return Pattern.compile(regex).matcher(url).find();
    }

    public interface ResolveCallback {
        /** multi: every source carries its own quality label; otherwise only the first one counts. */
        void onSourcesResolved(ArrayList<ResolvedSource> sources, boolean multi);

        void onResolveFailed();
    }
}
