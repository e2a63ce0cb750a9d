/*
 * Opens a movie's details screen through the list adapter from both states of a state callback;
 * only the shown state first initializes ads.
 */
package app.movies.ui;

import app.callback.StateCallback;
import model.MovieItem;

import com.selvatia.gomoviesonline.mainui.activity.MainActivity;

public class AdGateCallback implements StateCallback {
    final public MovieListAdapter adapter;
    final public MovieItem movieItem;


    public AdGateCallback(MovieListAdapter adapter, MovieItem movieItem)
    {
        this.adapter = adapter;
        this.movieItem = movieItem;
    }

    @Override
    public void onShow() {
        // Ads are set up with the adapter's context before navigation starts.
        MainActivity.initAds(adapter.context);
        adapter.openDetails(adapter.context, movieItem);
    }

    @Override
    public void onHide() {
        adapter.openDetails(adapter.context, movieItem);
    }
}
