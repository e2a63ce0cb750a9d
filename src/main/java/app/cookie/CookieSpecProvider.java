package app.cookie;

import protocol.ExecutionContext;

/**
 * Builds a cookie spec from an execution context, per request.
 */
public interface CookieSpecProvider {
    CookieSpec create(ExecutionContext context);
}
