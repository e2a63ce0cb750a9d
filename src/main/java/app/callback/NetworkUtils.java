/*
 * Static helpers for network checks and plain HTTP GET text downloads. The two availability checks
 * share one body: each scans every network the system reports and answers true as soon as one is
 * CONNECTED. fetchText opens a URL and reads the whole body only on a 200 response. It disconnects
 * in a finally block whenever a connection was opened.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {

    /**
     * Check if there is any connectivity
     *
     * @param context
     * @return Is Connected boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        // A missing service reports no connectivity.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // Every network known to the system is checked, not only the active one, so any connected
        // interface counts.
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        if (networkInfos != null) {
            int i = 0;
            while (i < networkInfos.length) {
                // Only CONNECTED counts, so a network that is still connecting yields false.
                if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
                i += 1;
            }
        }
        return false;
    }

    /**
     * Check if there is any connectivity
     *
     * @param activity
     * @return Is Connected boolean
     */
    public static boolean isActivityNetworkAvailable(Activity activity) {
        // Same scan as isNetworkAvailable, reached through an Activity instead of a generic
        // Context.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        if (networkInfos != null) {
            int i = 0;
            while (i < networkInfos.length) {
                if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
                i += 1;
            }
        }
        return false;
    }

    /**
     * Downloads the body of the given URL as text, or returns null unless the response is HTTP 200.
     */
    public static String fetchText(String urlString) {
        String text = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urlString).openConnection();
            // Any status other than 200 leaves text null without reading the body.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Reads one byte at a time until read returns -1 at the end of the stream.
                while (true) {
                    int i = inputStream.read();
                    if (i == -1) {
                        break;
                    }
                    outputStream.write(i);
                }
                byte[] bytes = outputStream.toByteArray();
                // The bytes are decoded with the platform default charset.
                text = new String(bytes);
            }
        } catch (Exception e) {
            // Any failure, such as a malformed URL or an I/O error, is printed, and the method
            // returns null.
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return text;
    }
}
