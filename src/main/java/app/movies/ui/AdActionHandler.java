/*
 * Ad callback used by the home list click path: onShow and onHide both open the item's details
 * through the host adapter, using the adapter's context.
 */
package app.movies.ui;

import app.callback.StateCallback;
import model.MovieItem;

import com.selvatia.gomoviesonline.mainui.activity.MainActivity;

public class AdActionHandler implements StateCallback {
    public final HomeMovieAdapter host;
    public final MovieItem item;

    public AdActionHandler(HomeMovieAdapter host, MovieItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onShow() {
        // Only onShow calls initAds before opening the details.
        MainActivity.initAds(host.context);
        host.openDetails(host.context, item);
    }

    @Override
    public void onHide() {
        host.openDetails(host.context, item);
    }
}
