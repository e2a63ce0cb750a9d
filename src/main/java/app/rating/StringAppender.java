/*
 * Appends title to the builder, changing it, and returns the builder's whole text.
 */
package app.rating;

public final class StringAppender {
    public static String appendString(StringBuilder stringBuilder, String title) {
        stringBuilder.append(title);
        return String.valueOf(stringBuilder.toString());
    }
}
