/*
 * Read-only view of one cookie: its name, value, domain, path, ports, version, secure flag and
 * expiry test.
 */
package app.cookie;

import java.util.Date;

public interface Cookie {
    String getDomain();

    String getName();

    String getPath();

    int[] getPorts();

    String getValue();

    int getVersion();

    boolean isExpired(Date date);

    boolean isSecure();
}
