package app.callback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Same checks and download as NetworkUtils, taking only a Context.
 */
public class ConnectivityHelper {

    /**
     * Check if there is any connectivity
     *
     * @param context
     * @return Is Connected boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        }
        // Any CONNECTED network counts, not only the active one; a null array or missing service
        // gives false.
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
        String returnstring = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urlString).openConnection();
            // Any status other than 200 gives null.
            if (connection.getResponseCode() == 200) {
                InputStream inputStream = connection.getInputStream();

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                while (true) {
                    int i = inputStream.read();
                    if (i == -1) {
                        break;
                    }
                    outputStream.write(i);
                }
                byte[] bytes = outputStream.toByteArray();
                // Bytes are decoded with the platform default charset.
                returnstring = new String(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path; connection is null only if opening failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return returnstring;
    }


}
