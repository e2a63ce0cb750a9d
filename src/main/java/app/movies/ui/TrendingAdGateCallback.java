/*
 * Gates opening a movie's details page behind an ad callback. Whichever of onShow or onHide fires,
 * the adapter's openDetails runs with the stored item and the adapter's own context.
 */
package app.movies.ui;

import app.callback.StateCallback;
import model.MovieItem;

import com.selvatia.gomoviesonline.mainui.activity.MainActivity;

/**
 * Same as AdGateCallback but for trending lists: details always open, and onShow calls initAds
 * first.
 */
public class TrendingAdGateCallback implements StateCallback {
    final public TrendingListAdapter adapter;
    final public MovieItem movieItem;


    public TrendingAdGateCallback(TrendingListAdapter adapter, MovieItem movieItem)
    {
        this.adapter = adapter;
        this.movieItem = movieItem;
    }

    @Override
    public void onShow() {
        // initAds gets the adapter's context, the same one openDetails then starts the details
        // screen from.
        MainActivity.initAds(adapter.context);
        adapter.openDetails(adapter.context, movieItem);
    }

    @Override
    public void onHide() {
        adapter.openDetails(adapter.context, movieItem);
    }
}
