// Stand-in for the download library's DownloadManagerImpl (ixuea android-downloader), which no
// registry serves: downloads over HTTP on worker threads to each download's path, resumes with a
// Range header, keeps the records in the app's DownloadStore and calls the download's listener on
// the main thread after every change of status or progress.
package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.storage.DownloadRepository;
import downloader.DownloadManager;
import errors.DownloadException;
import l3.DownloadStore;

public class DownloadManagerImpl implements DownloadManager {
    private static final int MAX_DOWNLOADING = 3;
    private static final long MIN_EXECUTE_INTERVAL = 500;
    private static final long PROGRESS_INTERVAL = 300;

    public final DownloadStore repository;
    /** Downloads not yet finished; callers add a new one here before enqueueing it. */
    public final List<DownloadInfo> tasks = new CopyOnWriteArrayList<>();
    private final Map<DownloadInfo, Worker> workers = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "download");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastExecuteTime;

    public DownloadManagerImpl(Context context) {
        try {
            if (DownloadRepository.instance == null) {
                DownloadRepository.instance = new DownloadRepository(context);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        repository = DownloadRepository.instance;
        // Downloads cut off when the last run ended are paused, ready to resume.
        repository.pauseUnfinishedDownloads();
        tasks.addAll(repository.getUnfinishedDownloads());
    }

    @Override
    public List<DownloadInfo> findAllDownloading() {
        return tasks;
    }

    /** The unfinished download with this id, else the stored one, else null. */
    public DownloadInfo findTask(String id) {
        for (DownloadInfo info : tasks) {
            if (info.id.equals(id)) {
                return info;
            }
        }
        return repository.getDownloadById(id);
    }

    /** False when called again within 500 ms, so a double tap starts nothing twice. */
    public synchronized boolean canResume() {
        long now = System.currentTimeMillis();
        if (now - lastExecuteTime > MIN_EXECUTE_INTERVAL) {
            lastExecuteTime = now;
            return true;
        }
        return false;
    }

    public void resume(DownloadInfo info) {
        if (canResume()) {
            enqueue(info);
        }
    }

    /** Starts the download (status 1), or makes it wait (status 3) while three are running. */
    public synchronized void enqueue(DownloadInfo info) {
        if (workers.size() >= MAX_DOWNLOADING) {
            info.status = 3;
            changed(info);
            return;
        }
        info.status = 1;
        changed(info);
        Worker worker = new Worker(info);
        workers.put(info, worker);
        executor.execute(worker);
    }

    public void pause(DownloadInfo info) {
        info.status = 4;
        workers.remove(info);
        changed(info);
        startWaiting();
    }

    /** Stops the download, deletes its file and its record. */
    public void remove(DownloadInfo info) {
        info.status = 7;
        workers.remove(info);
        tasks.remove(info);
        new File(info.path).delete();
        // deleteDownload deletes the record.
        repository.deleteDownload(info);
        changed(info);
        startWaiting();
    }

    private synchronized void startWaiting() {
        for (DownloadInfo info : tasks) {
            if (workers.size() >= MAX_DOWNLOADING) {
                return;
            }
            if (info.status == 3) {
                enqueue(info);
            }
        }
    }

    private void changed(final DownloadInfo info) {
        if (info.status != 7) {
            repository.updateDownload(info);
        }
        handler.post(() -> {
            DownloadListener listener = info.listener;
            if (listener != null) {
                listener.onStatusChanged();
            }
        });
    }

    private final class Worker implements Runnable {
        private final DownloadInfo info;

        Worker(DownloadInfo info) {
            this.info = info;
        }

        private boolean current(int status) {
            return workers.get(info) == this && info.status == status;
        }

        @Override
        public void run() {
            // An earlier worker of the same download closes the file before this one opens it.
            synchronized (info) {
                if (workers.get(info) == this) {
                    download();
                }
            }
            startWaiting();
        }

        private void download() {
            HttpURLConnection connection = null;
            try {
                File file = new File(info.path);
                long start = file.exists() ? file.length() : 0;
                connection = (HttpURLConnection) new URL(info.uri).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                if (start > 0) {
                    connection.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = connection.getResponseCode();
                if (code >= 400) {
                    throw new DownloadException(3, "server answered " + code);
                }
                boolean partial = code == HttpURLConnection.HTTP_PARTIAL;
                if (!partial) {
                    start = 0;
                }
                info.supportRanges = partial || "bytes".equals(connection.getHeaderField("Accept-Ranges")) ? 1 : 0;
                long length = connection.getContentLengthLong();
                info.size = length < 0 ? 0 : start + length;
                info.downloaded = start;
                if (!current(1)) {
                    return;
                }
                info.status = 2;
                changed(info);
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file, partial)) {
                    byte[] buffer = new byte[8192];
                    long notified = System.currentTimeMillis();
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (!current(2)) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        info.downloaded += n;
                        long now = System.currentTimeMillis();
                        if (now - notified >= PROGRESS_INTERVAL) {
                            notified = now;
                            changed(info);
                        }
                    }
                }
                if (!current(2)) {
                    return;
                }
                if (info.size <= 0) {
                    info.size = info.downloaded;
                }
                info.status = 5;
                workers.remove(info, this);
                tasks.remove(info);
                changed(info);
            } catch (IOException | RuntimeException e) {
                if (current(1) || current(2)) {
                    info.error = e instanceof DownloadException ? (DownloadException) e : new DownloadException(5, e.toString());
                    info.status = 6;
                    workers.remove(info, this);
                    changed(info);
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (info.status == 7) {
                    new File(info.path).delete();
                }
            }
        }
    }
}
