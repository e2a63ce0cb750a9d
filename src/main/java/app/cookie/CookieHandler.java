/*
 * Handles one cookie attribute: applies its value to a mutable cookie, validates a cookie against
 * an origin, and tests matching.
 */
package app.cookie;

public interface CookieHandler {
    boolean match(Cookie cookie, CookieOrigin cookieOrigin);

    void update(MutableCookie cookie, String value) throws CookieException;

    void validate(Cookie cookie, CookieOrigin cookieOrigin) throws CookieException;
}
