/*
 * Protocol exception that cookie handlers and specs throw when a cookie is rejected.
 */
package app.cookie;

import cz.msebera.android.httpclient.ProtocolException;

public class CookieException extends ProtocolException {
    public CookieException(String message) {
        super(message);
    }
}
