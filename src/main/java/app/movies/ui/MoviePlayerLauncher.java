/*
 * Opens PlayerActivity for a recently watched movie once the ad step reports back through
 * StateCallback. Both callbacks build the same intent with the movie's id, subtitle, image, url,
 * title and the given resume duration. onShow also calls MainActivity.initAds first. Every movie
 * field goes through String.valueOf, so a null field arrives as the text "null".
 */
package app.movies.ui;

import android.content.Context;
import android.content.Intent;

import app.callback.StateCallback;
import model.MovieItem;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivity;
import com.safedk.android.utils.Logger;

public class MoviePlayerLauncher implements StateCallback {
    public final RecentMovieAdapter adapter;
    public final MovieItem movie;
    /**
     * The resume position handed to PlayerActivity unchanged as the Duration extra.
     */
    public final String duration;

    @Override
    public void onShow() {
        MainActivity.initAds(adapter.context);
        Intent intent = new Intent(adapter.context, PlayerActivity.class);
        intent.putExtra("idmov", String.valueOf(movie.id));
        intent.putExtra("Subtitle", String.valueOf(movie.subtitle));
        intent.putExtra("Duration", duration);
        intent.putExtra("ImageTMDB", String.valueOf(movie.imageTmdb));
        intent.putExtra("furl", String.valueOf(movie.url));
        intent.putExtra("Title", String.valueOf(movie.title));
        startActivityLogged(adapter.context, intent);
    }

    /**
     * Same launch as onShow, but without initializing ads.
     */
    @Override
    public void onHide() {
        Intent intent = new Intent(adapter.context, PlayerActivity.class);
        intent.putExtra("idmov", String.valueOf(movie.id));
        intent.putExtra("Subtitle", String.valueOf(movie.subtitle));
        intent.putExtra("Duration", duration);
        intent.putExtra("ImageTMDB", String.valueOf(movie.imageTmdb));
        intent.putExtra("furl", String.valueOf(movie.url));
        intent.putExtra("Title", String.valueOf(movie.title));
        startActivityLogged(adapter.context, intent);
    }

    public MoviePlayerLauncher(RecentMovieAdapter adapter, MovieItem movie, String duration) {
        this.adapter = adapter;
        this.movie = movie;
        this.duration = duration;
    }

    // Logs the call, then starts the activity unless the intent is null.
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
