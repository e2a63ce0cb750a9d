/*
 * Callback that holds one top-ten movie and its TopTenMovieAdapter until a state event fires, then
 * opens the movie through that adapter.
 */
package app.movies.ui;

import app.callback.StateCallback;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;
import model.MovieItem;

/**
 * Both callbacks open the item through TopTenMovieAdapter.openSingle. Only onShow initialises ads
 * first.
 */
public class TopTenMovieLaunchAction implements StateCallback {
    public final TopTenMovieAdapter adapter;
    public final MovieItem item;

    public TopTenMovieLaunchAction(TopTenMovieAdapter adapter, MovieItem item) {
        this.adapter = adapter;
        this.item = item;

    }
    @Override
    public void onShow() {
        MainActivity.initAds(adapter.context);
        adapter.openSingle(adapter.context, item);
    }

    @Override
    public void onHide() {
        // The context is taken from the adapter field at the moment onHide runs.
        adapter.openSingle(adapter.context, item);
    }
}
