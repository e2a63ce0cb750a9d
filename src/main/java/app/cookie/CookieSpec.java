package app.cookie;

import java.util.List;

import http.MessageHeader;

/**
 * Parses Set-Cookie headers, validates and matches cookies, and formats request headers.
 */
public interface CookieSpec {
    boolean match(Cookie cookie, CookieOrigin cookieOrigin);

    List<MessageHeader> formatCookies(List<Cookie> list);

    MessageHeader getOrigin();

    int getVersion();

    List<Cookie> parse(MessageHeader header, CookieOrigin cookieOrigin) throws CookieException;

    void validate(Cookie cookie, CookieOrigin cookieOrigin) throws CookieException;
}
