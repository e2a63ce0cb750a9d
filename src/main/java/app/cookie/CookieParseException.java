/*
 * Cookie exception for a header that cannot be parsed into cookies.
 */
package app.cookie;

public class CookieParseException extends CookieException {
    public CookieParseException(String message) {
        super(message);
    }
}
