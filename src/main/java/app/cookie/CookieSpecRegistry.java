/*
 * Maps lowercased spec names to factories in a concurrent map; lookup hands back a provider bound
 * to the name without checking that the name is registered.
 */
package app.cookie;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import cz.msebera.android.httpclient.config.Lookup;

@Deprecated
public final class CookieSpecRegistry implements Lookup {
    public final ConcurrentHashMap<String, CookieSpecFactory> specs = new ConcurrentHashMap<>();

    public void register(String name, CookieSpecFactory cookieSpecFactory) {
        // Registering again under the same name, in any letter case, replaces the earlier factory.
        this.specs.put(name.toLowerCase(Locale.ENGLISH), cookieSpecFactory);
    }

    @Override
    public Object lookup(String name) {
        return new CookieSpecLookup(this, name);
    }
}
