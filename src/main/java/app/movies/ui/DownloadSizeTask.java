/*
 * Fetches the size of one download link in the background and writes it into a DownloadAdapter
 * row. doInBackground opens a connection, sending the item's cookie when present, and formats the
 * reported content length with the adapter's formatFileSize. onPostExecute then shows that text on
 * the holder, or a red Server error message when no usable size came back.
 */
package app.movies.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.selvatia.gomoviesonline.R;

import app.model.DownloadItem;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class DownloadSizeTask extends AsyncTask<Void, Void, String> {

    public final DownloadAdapter.DownloadHolder holder;
    public final DownloadItem item;
    public final DownloadAdapter adapter;

    // Reads the content length of the download link and formats it as a file size
    @SuppressLint("StaticFieldLeak")
    @Override
    public String doInBackground(Void... params) {
        // Returns null, later shown as an error, when the URL is missing or the connection throws
        // IOException.
        if (item.url != null) {
            try {
                URL url = new URL(item.url);
                URLConnection connection = url.openConnection();
                if (item.cookie != null) {
                    connection.setRequestProperty("Cookie", item.cookie);
                }
                // getContentLength gives -1 when the server reports no length, which
                // formatFileSize turns into "0".
                connection.connect();
                return adapter.formatFileSize(connection.getContentLength());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @SuppressLint({"StaticFieldLeak", "ResourceAsColor"})
    @Override
    public void onPostExecute(String size) {
        super.onPostExecute(size);

        System.out.println(item.url + " => File Size: " + size);
        // Both null and "0" count as failures, so an unreachable link or an unknown or empty
        // length shows Server error in red.
        if (size == null || size.equals("0")) {
            holder.serverText.setText("Server error");
            holder.serverText.setTextColor(adapter.context.getResources().getColor(R.color.red));
        } else {
            holder.serverText.setText(size);
        }
    }

    public DownloadSizeTask(DownloadAdapter adapter, DownloadItem item, final DownloadAdapter.DownloadHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
}
