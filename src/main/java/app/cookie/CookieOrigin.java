/*
 * Immutable description of where a request goes, used when cookies are matched and validated:
 * lowercased host, port, path and secure flag.
 */
package app.cookie;

import java.util.Locale;

import cz.msebera.android.httpclient.util.Args;

public final class CookieOrigin {
    public final String host;
    public final String path;
    public final int port;
    public final boolean secure;

    public CookieOrigin(String host, int port, String path, boolean secure) {
        // A blank host, negative port or null path is rejected here, before any field is set.
        Args.notBlank(host, "Host");
        Args.notNegative(port, "Port");
        Args.notNull(path, "Path");
        this.host = host.toLowerCase(Locale.ENGLISH);
        this.port = port;
        // A path made only of whitespace, such as "  ", becomes "/"; any other path is kept as
        // given, untrimmed.
        if (path.trim().length() != 0) {
            this.path = path;
        } else {
            this.path = "/";
        }
        this.secure = secure;
    }

    @Override
    public String toString() {
        // For a secure origin this yields text like "[(secure)host:443/docs]".
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        if (this.secure) {
            sb.append("(secure)");
        }
        sb.append(this.host);
        sb.append(':');
        sb.append(Integer.toString(this.port));
        sb.append(this.path);
        sb.append(']');
        return sb.toString();
    }
}
