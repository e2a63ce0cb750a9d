// Stand-in for the request class of the networking library under the stream-link resolver: a GET (Builder)
// or POST (ApiBuilder) run with HttpURLConnection on a worker thread; the body, or the failure, is handed
// to the listener on the main thread.
package network;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each fetch reads the response on a new thread and posts the body or the failure to the main
 * looper. A status of 400 or above becomes an IOException, and the body is decoded as UTF-8.
 */
public class HttpRequest<T extends HttpRequest.Builder> {
    private final T builder;

    public HttpRequest(T builder) {
        this.builder = builder;
    }

    public void fetch(Listener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String body = read();
                main.post(() -> listener.onResponse(body));
            } catch (IOException e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }

    private String read() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
        try {
            connection.setRequestMethod(builder.method());
            Map<String, List<String>> headers = builder.headers;
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                for (String value : header.getValue()) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
            if ("POST".equals(builder.method())) {
                connection.setDoOutput(true);
                // Opening and closing the output stream sends the POST with an empty body.
                connection.getOutputStream().close();
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + builder.url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    public interface Listener {
        void onResponse(String body);

        void onError(Exception error);
    }

    /** A GET of url with the given headers (name to values). B is the builder's own type, as callers write it. */
    public static class Builder<B extends Builder> {
        public final Map<String, List<String>> headers = new HashMap<>();
        final String url;

        public Builder(String url) {
            this.url = url;
        }

        String method() {
            return "GET";
        }
    }

    /** A POST of url with an empty body. */
    public static class ApiBuilder<B extends ApiBuilder> extends Builder<B> {
        public ApiBuilder(String url) {
            super(url);
        }

        @Override
        String method() {
            return "POST";
        }
    }
}
