/*
 * Opens ActivitySingle for one MovieItem from MovieSliderAdapter, passing its id, title, image,
 * background, file URL and download fields as string extras. Both StateCallback methods build the
 * same intent. Only onShow first calls MainActivity.initAds with the adapter's context. Both then
 * start the activity through safeStartActivity.
 */
package app.movies.ui;

import android.content.Context;
import android.content.Intent;

import app.callback.StateCallback;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingle;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;
import com.safedk.android.utils.Logger;
import model.MovieItem;

public class MovieLaunchAction implements StateCallback {
    public final MovieSliderAdapter host;
    public final MovieItem item;

    public MovieLaunchAction(MovieSliderAdapter host, MovieItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onShow() {
        MainActivity.initAds(host.context);
        Intent intent = new Intent(host.context, ActivitySingle.class);
        // String.valueOf turns a null field of object type into the text "null", so each extra is
        // a non-null string.
        intent.putExtra("Id", String.valueOf(item.id));
        intent.putExtra("Title", String.valueOf(item.title));
        intent.putExtra("ImageTMDB", String.valueOf(item.imageTmdb));
        intent.putExtra("BgTMDB", String.valueOf(item.bgTmdb));
        intent.putExtra("Urlfile", String.valueOf(item.urlFile));
        intent.putExtra("download", String.valueOf(item.download));
        safeStartActivity(host.context, intent);
    }

    @Override
    public void onHide() {
        Intent intent = new Intent(host.context, ActivitySingle.class);
        intent.putExtra("Id", String.valueOf(item.id));
        intent.putExtra("Title", String.valueOf(item.title));
        intent.putExtra("ImageTMDB", String.valueOf(item.imageTmdb));
        intent.putExtra("BgTMDB", String.valueOf(item.bgTmdb));
        intent.putExtra("Urlfile", String.valueOf(item.urlFile));
        intent.putExtra("download", String.valueOf(item.download));
        safeStartActivity(host.context, intent);
    }

    // Logs the call and skips it when there is no intent
    public static void safeStartActivity(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when no activity is
        // started; the two callers above always pass a newly built intent.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
