package app.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download.AdPresenter;
import app.download.BackgroundTask;
import app.download.DownloadManagerHolder;
import app.download.DownloadManagerImpl;

/** Downloads through the app's download manager; its records land in DownloadRepository. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRepositoryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final byte[] body = new byte[300_000];
    private final CountDownLatch gate = new CountDownLatch(1);
    private volatile String range;
    private HttpServer server;
    private String base;
    private DownloadManagerImpl manager;
    private int mainThreadCalls;
    private int seen;

    @Before
    public void start() throws Exception {
        new Random(7).nextBytes(body);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String header = exchange.getRequestHeaders().getFirst("Range");
            OutputStream out = exchange.getResponseBody();
            if (path.equals("/missing.mp4")) {
                exchange.sendResponseHeaders(404, -1);
            } else if (header != null) {
                range = header;
                int from = Integer.parseInt(header.replaceAll("\\D", ""));
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                exchange.sendResponseHeaders(206, body.length - from);
                out.write(body, from, body.length - from);
            } else {
                exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
                exchange.sendResponseHeaders(200, body.length);
                out.write(body, 0, body.length / 2);
                out.flush();
                // /slow.mp4 holds the second half back until the test lets it go.
                if (path.equals("/slow.mp4")) {
                    try {
                        gate.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                    }
                }
                out.write(body, body.length / 2, body.length - body.length / 2);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        manager = (DownloadManagerImpl) DownloadManagerHolder.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        gate.countDown();
        server.stop(0);
        DownloadManagerHolder.instance = null;
        DownloadRepository.instance = null;
    }

    private AdPresenter start(String id, String name) {
        AdPresenter info = new AdPresenter();
        info.id = id;
        info.uri = base + "/" + name;
        info.path = new File(folder.getRoot(), name).getPath();
        info.title = "Title " + id;
        info.image = "/poster" + id + ".jpg";
        info.createdAt = System.currentTimeMillis();
        info.listener = new BackgroundTask(null) {
            @Override
            public void onStatusChanged() {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    mainThreadCalls++;
                }
                seen = info.status;
            }
        };
        manager.tasks.add(info);
        manager.enqueue(info);
        return info;
    }

    /** Runs the main looper until the condition holds; listeners run there, after the records. */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadEndsCompletedWithItsRecordKept() throws Exception {
        AdPresenter info = start("42", "movie.mp4");
        waitFor(() -> seen == 5);

        assertArrayEquals(body, Files.readAllBytes(new File(info.path).toPath()));
        assertEquals(body.length, info.size);
        assertEquals(body.length, info.downloaded);
        assertTrue(mainThreadCalls > 0);
        AdPresenter stored = DownloadRepository.instance.getDownloadById("42");
        assertEquals(5, stored.status);
        assertEquals("Title 42", stored.title);
        assertEquals(info.path, stored.path);
        List<AdPresenter> finished = DownloadRepository.instance.getFinishedDownloads();
        assertEquals(1, finished.size());
        assertEquals(0, DownloadRepository.instance.getUnfinishedDownloads().size());

        manager.remove(info);
        assertEquals(7, info.status);
        waitFor(() -> seen == 7);
        assertTrue(!new File(info.path).exists());
        assertEquals(0, DownloadRepository.instance.getFinishedDownloads().size());
    }

    @Test
    public void pausedDownloadResumesFromItsBytesWithARange() throws Exception {
        AdPresenter info = start("7", "slow.mp4");
        waitFor(() -> info.downloaded >= body.length / 2);
        Thread.sleep(200);

        manager.pause(info);
        assertEquals(4, info.status);
        assertEquals(4, DownloadRepository.instance.getDownloadById("7").status);
        gate.countDown();
        manager.resume(info);
        waitFor(() -> seen == 5);

        assertTrue(range, range.matches("bytes=[1-9]\\d*-"));
        assertArrayEquals(body, Files.readAllBytes(new File(info.path).toPath()));
        assertEquals(5, DownloadRepository.instance.getDownloadById("7").status);
    }

    @Test
    public void missingFileEndsInError() throws Exception {
        AdPresenter info = start("9", "missing.mp4");
        waitFor(() -> seen == 6);

        assertNotNull(info.error);
        assertEquals(6, DownloadRepository.instance.getDownloadById("9").status);
        assertEquals(1, DownloadRepository.instance.getUnfinishedDownloads().size());
    }
}
