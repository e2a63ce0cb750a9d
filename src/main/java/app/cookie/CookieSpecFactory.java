/*
 * Builds a cookie spec from HTTP parameters; factories are registered by name in the registry.
 */
package app.cookie;

import cz.msebera.android.httpclient.params.HttpParams;

@Deprecated
public interface CookieSpecFactory {
    CookieSpec create(HttpParams params);
}
