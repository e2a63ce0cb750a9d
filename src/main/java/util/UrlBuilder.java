package util;

/**
 * Starts a StringBuilder with a prefix. The callers use it under several names; each is the same
 * {@code new StringBuilder(prefix)}.
 */
public final class UrlBuilder {

    public static StringBuilder create(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder begin(String prefix) { return create(prefix); }

    public static StringBuilder build(String prefix) { return create(prefix); }

    public static StringBuilder from(String prefix) { return create(prefix); }

    public static StringBuilder newBuilder(String prefix) { return create(prefix); }

    public static StringBuilder of(String prefix) { return create(prefix); }

    public static StringBuilder prefix(String prefix) { return create(prefix); }

    public static StringBuilder start(String prefix) { return create(prefix); }
}
