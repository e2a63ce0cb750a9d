package app.cookie;

import java.util.Locale;

import check.ArgChecks;

import http.Message;
import http.Request;

import params.ParameterSet;

import protocol.CoreContext;
import protocol.ExecutionContext;

import util.UrlJoiner;

/**
 * Provider that resolves a named factory in the registry each time create is called, so later
 * registrations take effect.
 */
public class CookieSpecLookup implements CookieSpecProvider {
    public final String name;
    public final CookieSpecRegistry registry;

    public CookieSpecLookup(CookieSpecRegistry registry, String name) {
        this.registry = registry;
        this.name = name;
    }

    @Override
    public CookieSpec create(ExecutionContext context) {
        // The context must be a CoreContext holding the request under "http.request"; its
        // parameters feed the factory.
        CoreContext coreContext = (CoreContext) context;
        Message request = (Request) coreContext.context.getAttribute("http.request");
        CookieSpecRegistry cookieSpecRegistry = this.registry;
        String specName = this.name;
        ParameterSet params = request.getParams();
        ArgChecks.notNull(specName, "Name");
        // Names are stored lower-cased, so the lookup is case-insensitive.
        CookieSpecFactory cookieSpecFactory = cookieSpecRegistry.specs.get(specName.toLowerCase(Locale.ENGLISH));
        if (cookieSpecFactory != null) {
            return cookieSpecFactory.create(params);
        }
        // An unregistered name fails here, not when the lookup was made.
        throw new IllegalStateException(UrlJoiner.join("Unsupported cookie spec: ", specName));
    }
}
