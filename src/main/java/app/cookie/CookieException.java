package app.cookie;

import http.ProtocolError;

/**
 * Base of the cookie errors; it is a ProtocolError.
 */
public class CookieException extends ProtocolError {
    public CookieException(String message) {
        super(message);
    }
}
