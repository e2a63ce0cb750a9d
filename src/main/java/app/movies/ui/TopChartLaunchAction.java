/*
 * Callback for a TopChartAdapter row that keeps the adapter and MovieItem, so whichever state
 * event fires opens that movie through openDetail.
 */
package app.movies.ui;

import app.callback.StateCallback;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;
import model.MovieItem;

/**
 * Both callbacks open the detail screen. Only onShow initialises ads first, using the adapter's
 * context.
 */
public class TopChartLaunchAction implements StateCallback {

    public final TopChartAdapter adapter;
    public final MovieItem item;

    public TopChartLaunchAction(TopChartAdapter adapter, MovieItem item) {
        this.adapter = adapter;
        this.item = item;

    }
    @Override
    public void onShow() {
        MainActivity.initAds(adapter.context);
        adapter.openDetail(adapter.context,item);
    }

    @Override
    public void onHide() {
        // adapter.context is read when the event fires, not when the callback was built.
        adapter.openDetail(adapter.context,item);
    }
}
