/*
 * Checks NetworkUtils.fetchText against a local HTTP server on a free port. The body comes back
 * only for a 200 answer, and the call gives null for a 404 or an address that cannot be parsed. A
 * fresh server is started before each test and stopped after it, so tests share no port or state.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            int status = exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404;
            // Both paths send the same body, so the null for /missing can come only from the 404
            // status, not from an empty reply.
            byte[] body = "{\"GTEMPAT\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, so its port is freed before the next test binds a
        // new one.
        server.stop(0);
    }

    @Test
    public void fetchTextReturnsTheBodyOnlyOn200() {
        assertEquals("{\"GTEMPAT\":[]}", NetworkUtils.fetchText(base + "/ok"));
        assertNull(NetworkUtils.fetchText(base + "/missing"));
        assertNull(NetworkUtils.fetchText("not a url"));
    }
}
