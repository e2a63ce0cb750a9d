package app.cookie;

import params.ParameterSet;

/**
 * Deprecated factory building a spec from parameters; CookieSpecLookup adapts it.
 */
@Deprecated
public interface CookieSpecFactory {
    CookieSpec create(ParameterSet params);
}
