/*
 * Cookie policy contract: parses a header into cookies for an origin, validates and matches
 * cookies against origins, and formats cookies into headers, with its own version and version
 * header.
 */
package app.cookie;

import java.util.List;

import cz.msebera.android.httpclient.Header;

public interface CookieSpec {
    boolean match(Cookie cookie, CookieOrigin cookieOrigin);

    List<Header> formatCookies(List<Cookie> list);

    Header getOrigin();

    int getVersion();

    List<Cookie> parse(Header header, CookieOrigin cookieOrigin) throws CookieException;

    void validate(Cookie cookie, CookieOrigin cookieOrigin) throws CookieException;
}
