package app.cookie;

import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Supplies a cookie spec for a given HTTP execution context.
 */
public interface CookieSpecProvider {
    CookieSpec create(HttpContext context);
}
