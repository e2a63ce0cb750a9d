package app.listeners;

import com.selvatia.gomoviesonline.appbase;

public final class ApiKeyBuilder {

    /**
     * Appends the two API-key segments {@code id1} and {@code id2} to {@code builder}.
     */
    public static void appendApiKeys(int id1, StringBuilder builder, int id2) {
        // Key id1 is appended before id2 regardless of parameter order, and the builder is changed
        // in place.
        builder.append(appbase.getInstance().getApiKey(id1));
        builder.append(appbase.getInstance().getApiKey(id2));
    }
}
