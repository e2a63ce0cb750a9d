/*
 * Resolves a named cookie spec only when a spec is needed. Each create call reads the current
 * request's parameters from the context, finds the factory in the registry under the lowercased
 * name, and builds a new spec from those parameters. The registry is shared, so factories
 * registered after this lookup was made are still found.
 */
package app.cookie;

import java.util.Locale;

import cz.msebera.android.httpclient.util.Args;

import cz.msebera.android.httpclient.HttpMessage;
import cz.msebera.android.httpclient.HttpRequest;

import cz.msebera.android.httpclient.params.HttpParams;

import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.protocol.HttpCoreContext;


public class CookieSpecLookup implements CookieSpecProvider {
    public final String name;
    public final CookieSpecRegistry registry;

    public CookieSpecLookup(CookieSpecRegistry registry, String name) {
        this.registry = registry;
        this.name = name;
    }

    @Override
    public CookieSpec create(HttpContext context) {
        // The context must be an HttpCoreContext holding the request under "http.request"; its
        // parameters feed the factory.
        HttpCoreContext coreContext = (HttpCoreContext) context;
        HttpMessage request = (HttpRequest) coreContext.getAttribute("http.request");
        CookieSpecRegistry cookieSpecRegistry = this.registry;
        String specName = this.name;
        HttpParams params = request.getParams();
        // A null name fails here, before the registry is consulted.
        Args.notNull(specName, "Name");
        // register stores keys lowercased, so "Best-Match" and "best-match" reach the same
        // factory.
        CookieSpecFactory cookieSpecFactory = cookieSpecRegistry.specs.get(specName.toLowerCase(Locale.ENGLISH));
        if (cookieSpecFactory != null) {
            return cookieSpecFactory.create(params);
        }
        // An unknown name is only detected here, when create runs, not when the lookup object is
        // made.
        throw new IllegalStateException("Unsupported cookie spec: " + specName);
    }
}
