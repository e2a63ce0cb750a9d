/*
 * Opens the movie's detail screen through the adapter for both callback states; onShow first calls
 * MainActivity.initAds with the adapter's context.
 */
package app.movies.ui;

import com.selvatia.gomoviesonline.mainui.activity.MainActivity;

import app.callback.StateCallback;
import model.MovieItem;

public class MovieCallback implements StateCallback {
    public final HotMovieAdapter adapter; public final MovieItem movie;

    @Override
    public void onShow() {
        // initAds runs before openDetail, so it receives the adapter's context before the detail
        // screen opens.
        MainActivity.initAds(adapter.context);
        adapter.openDetail(adapter.context, movie);
    }

    @Override
    public void onHide() {
        adapter.openDetail(adapter.context, movie);
    }
    public MovieCallback(HotMovieAdapter adapter, MovieItem movie) { this.adapter = adapter; this.movie = movie; }

}
