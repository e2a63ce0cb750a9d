// Stand-in for the stream-link resolver library's second entry class. The app only creates it and sets its
// listener; it never starts a lookup, so nothing more is here.
package resolver;

import android.content.Context;

public class SourceLookup {
    public SourceListener listener;

    /**
     * The constructor ignores its context.
     */
    public SourceLookup(Context context) {
    }

    public interface SourceListener {
    }
}
