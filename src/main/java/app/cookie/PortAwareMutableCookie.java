/*
 * Mutable cookie that also takes a discard flag, comment URL and port list.
 */
package app.cookie;

public interface PortAwareMutableCookie extends MutableCookie {
    void setDiscard(boolean discard);

    void setCommentUrl(String commentUrl);

    void setPorts(int[] ports);
}
