/*
 * Orders cookies by name, then by domain ignoring case, then by path, so two cookies compare equal
 * only when all three agree after the defaults below are filled in.
 */
package app.cookie;

import java.io.Serializable;
import java.util.Comparator;


public class CookieNameComparator implements Serializable, Comparator {
    @Override
    public int compare(Object first, Object second) {
        Cookie cookie = (Cookie) first;
        Cookie cookie2 = (Cookie) second;
        int result = cookie.getName().compareTo(cookie2.getName());
        if (result == 0) {
            String domain = cookie.getDomain();
            String emptyDomain = "";
            // A null domain counts as empty, and a domain with no dot (char 46) gets ".local"
            // appended, so "localhost" compares as "localhost.local".
            if (domain == null) {
                domain = emptyDomain;
            } else if (domain.indexOf(46) == -1) {
                domain = domain + ".local";
            }
            String domain2 = cookie2.getDomain();
            if (domain2 == null) {
                domain2 = emptyDomain;
            } else if (domain2.indexOf(46) == -1) {
                domain2 = domain2 + ".local";
            }
            result = domain.compareToIgnoreCase(domain2);
        }
        if (result != 0) {
            return result;
        }
        String path = cookie.getPath();
        // A missing path on either side counts as "/"; rootPath is reused to hold the second
        // cookie's path.
        String rootPath = "/";
        if (path == null) {
            path = rootPath;
        }
        String path2 = cookie2.getPath();
        if (path2 != null) {
            rootPath = path2;
        }
        return path.compareTo(rootPath);
    }
}
