/*
 * Cookie whose secure flag, comment, expiry, domain, path and version can be set, as handlers do
 * when applying attributes.
 */
package app.cookie;

import java.util.Date;

public interface MutableCookie extends Cookie {
    void setSecure(boolean secure);

    void setComment(String comment);

    void setExpiryDate(Date date);

    void setDomain(String domain);

    void setPath(String path);

    void setVersion(int version);
}
