/*
 * Single helper that starts a StringBuilder already holding a prefix.
 */
package util;

/**
 * Starts a StringBuilder with a prefix: the same as {@code new StringBuilder(prefix)}.
 */
public final class UrlBuilder {

    public static StringBuilder create(String prefix) {
        return new StringBuilder(prefix);
    }
}
