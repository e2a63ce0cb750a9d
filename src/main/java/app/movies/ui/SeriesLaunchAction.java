package app.movies.ui;

import app.callback.StateCallback;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;
import model.SeriesItem;

/**
 * Opens a series item through its owner. Only onShow calls MainActivity.initAds before opening.
 */
public class SeriesLaunchAction implements StateCallback {
    public final WatchListSeriesAdapter owner;

    public final SeriesItem movie;

    public SeriesLaunchAction(WatchListSeriesAdapter owner, SeriesItem movie) {
        this.owner = owner;
        this.movie = movie;
    }

    @Override
    public void onShow() {
        MainActivity.initAds(owner.context);
        owner.openMovie(owner.context, this.movie);
    }
    @Override
    public void onHide() {
        owner.openMovie(owner.context, this.movie);
    }
}
