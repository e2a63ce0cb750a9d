// Stand-in for the stream-link resolver library's result: one playable file and its quality label.
package sources;

/**
 * Plain holder of a quality and a URL.
 */
public class ResolvedSource {
    public String quality;
    public String url;

    public ResolvedSource(String quality, String url) {
        this.quality = quality;
        this.url = url;
    }
}
