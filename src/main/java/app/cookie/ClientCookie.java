/*
 * Extends a cookie with lookup and presence checks for named attributes.
 */
package app.cookie;

public interface ClientCookie extends Cookie {
    String getAttribute(String name);

    boolean containsAttribute(String name);
}
