/*
 * Callback that opens one series through its WatchListSeriesAdapter owner, using the owner's
 * context, whichever of the two state events fires.
 */
package app.movies.ui;

import app.callback.StateCallback;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;
import model.SeriesItem;

/**
 * Opens a series item through its owner. Only onShow calls MainActivity.initAds before opening.
 */
public class SeriesLaunchAction implements StateCallback {
    public final WatchListSeriesAdapter owner;

    public final SeriesItem series;

    public SeriesLaunchAction(WatchListSeriesAdapter owner, SeriesItem series) {
        this.owner = owner;
        this.series = series;
    }

    @Override
    public void onShow() {
        MainActivity.initAds(owner.context);
        owner.openSeries(owner.context, this.series);
    }
    @Override
    public void onHide() {
        // The series opens here too, so navigation never depends on which of the two events
        // arrives.
        owner.openSeries(owner.context, this.series);
    }
}
