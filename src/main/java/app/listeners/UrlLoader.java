package app.listeners;

public final class UrlLoader {

    /**
     * Appends {@code path} to {@code builder} and loads the resulting URL.
     */
    public static o1.h appendAndLoad(StringBuilder builder,
                                     String path,
                                     o1.i_2 requestManager) {
        // The caller's builder is changed in place and keeps the appended path.
        builder.append(path);
        return requestManager.l(builder.toString());
    }
}
