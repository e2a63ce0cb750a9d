/*
 * Orders cookies so that those with longer, more specific paths come first.
 */
package app.cookie;

import java.io.Serializable;
import java.util.Comparator;

public class CookiePathComparator implements Serializable, Comparator {
    /**
     * A null path becomes "/", and a trailing slash is added, so "/a" and "/a/" compare equal.
     */
    public final String normalizePath(Cookie cookie) {
        String path = cookie.getPath();
        if (path == null) {
            path = "/";
        }
        return !path.endsWith("/") ? path + '/' : path;
    }

    @Override
    public int compare(Object first, Object second) {
        Cookie cookie = (Cookie) first;
        Cookie cookie2 = (Cookie) second;
        String path1 = normalizePath(cookie);
        String path2 = normalizePath(cookie2);
        if (path1.equals(path2)) {
            return 0;
        }
        // If path1 extends path2, as "/a/b/" extends "/a/", the first cookie sorts first; paths
        // where neither extends the other compare as 0.
        if (path1.startsWith(path2)) {
            return -1;
        }
        return path2.startsWith(path1) ? 1 : 0;
    }
}
