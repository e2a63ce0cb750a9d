package app.cookie;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Sorts cookies so more specific paths come first, like "/a/b/" before "/a/".
 */
public class CookiePathComparator implements Serializable, Comparator {
    /**
     * A null path becomes "/", and a trailing '/' is always added: "/a" gives "/a/". Without it
     * "/ab/" would count as under "/a".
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
        String normalizePath = normalizePath(cookie);
        String normalizePath2 = normalizePath(cookie2);
        // Paths where neither is a prefix of the other also give 0, so only nested paths are
        // ordered.
        if (normalizePath.equals(normalizePath2)) {
            return 0;
        }
        if (normalizePath.startsWith(normalizePath2)) {
            return -1;
        }
        return normalizePath2.startsWith(normalizePath) ? 1 : 0;
    }
}
