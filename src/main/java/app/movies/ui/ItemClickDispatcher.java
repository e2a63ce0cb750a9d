/*
 * Handles a click on a movie item for seven list adapters. Each constructor records a kind code
 * with the adapter, the item and an extra value, and onClick switches on that code to cast them
 * back. Most kinds first check the network. Online, they either pass a kind-specific callback to
 * MainActivity.showAd when ActivitySplash.playStatus equals "ada", or open the item at once.
 * Offline, they build a bottom offline dialog kept on the adapter. Kind 2 instead rewrites the
 * subtitle table from the item's subtitle string and always goes through showAd, and kind 6 has no
 * case label and is served by default.
 */
package app.movies.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;

import app.callback.NetworkUtils;
import app.listeners.ActionClickListener;
import app.listeners.ActivityClickListener;
import app.listeners.ButtonClickListener;
import app.listeners.SharedClickListener;
import model.MovieItem;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingle;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;
import com.safedk.android.utils.Logger;

public final class ItemClickDispatcher implements View.OnClickListener {

    /**
     * Set only by the constructors: 0 HomeMovieAdapter, 1 MovieListAdapter, 2 RecentMovieAdapter,
     * 3 TopChartAdapter, 4 TopTenMovieAdapter, 5 TrendingListAdapter, 6 MovieSliderAdapter.
     * onClick casts host to the type matching this code, so the two must stay in step if a
     * constructor is added.
     */
    public final int kind;
    /**
     * Declared as Object because its concrete adapter type depends on kind; every branch of
     * onClick casts it unchecked.
     */
    public final Object host;
    public final MovieItem item;
    /**
     * An Activity for every kind except 2, where it is the time String that onClick hands to
     * MoviePlayerLauncher; the casts in onClick rely on this.
     */
    public final Object extra;

    public ItemClickDispatcher(HomeMovieAdapter host, MovieItem item, Activity activity) {
        this.kind = 0;
        this.host = host;
        this.item = item;
        this.extra = activity;
    }

    public ItemClickDispatcher(MovieListAdapter host, MovieItem item, Activity activity) {
        this.kind = 1;
        this.host = host;
        this.item = item;
        this.extra = activity;
    }

    public ItemClickDispatcher(TrendingListAdapter host, MovieItem item, Activity activity) {
        this.kind = 5;
        this.host = host;
        this.item = item;
        this.extra = activity;
    }

    /**
     * The only constructor whose extra is a String, which is why the kind 2 branch casts extra to
     * String rather than Activity.
     */
    public ItemClickDispatcher(RecentMovieAdapter host, MovieItem item, String time) {
        this.kind = 2;
        this.host = host;
        this.item = item;
        this.extra = time;
    }

    /**
     * Kind 6 has no case of its own; onClick reaches it through default, which casts host to
     * MovieSliderAdapter.
     */
    public ItemClickDispatcher(MovieSliderAdapter host, MovieItem item, Activity activity) {
        this.kind = 6;
        this.host = host;
        this.item = item;
        this.extra = activity;
    }

    public ItemClickDispatcher(TopChartAdapter host, MovieItem item, Activity activity) {
        this.kind = 3;
        this.host = host;
        this.item = item;
        this.extra = activity;
    }

    public ItemClickDispatcher(TopTenMovieAdapter host, MovieItem item, Activity activity) {
        this.kind = 4;
        this.host = host;
        this.item = item;
        this.extra = activity;
    }

    @Override
    public void onClick(View v) {
        // Every case ends in return, so no branch falls through into the next one.
        switch (kind) {
            case 0: {
                HomeMovieAdapter adapter = (HomeMovieAdapter) host;
                Activity activity = (Activity) extra;
                // Offline, neither the ad nor the item is opened; the dialog below is the only
                // outcome of the click.
                if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                    // playStatus must not be null here because equals is called on it; any value
                    // other than "ada" skips the ad.
                    if (ActivitySplash.playStatus.equals("ada")) {
                        // AdActionHandler opens the details from both onShow and onHide, so the
                        // item opens in either callback.
                        AdActionHandler adListener = new AdActionHandler(adapter, item);
                        MainActivity.showAd(adapter.context, adListener);
                    } else {
                        adapter.openDetails(adapter.context, item);
                    }
                } else {
                    // The new dialog replaces whatever the adapter's dialog field held, and that
                    // same adapter is what the cancel button's listener receives below.
                    adapter.dialog = new Dialog(adapter.context, R.style.Theme_Dialog);

                    // Window features must be requested before setContentView, so this call has to
                    // stay ahead of the layout being set.
                    adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    adapter.dialog.setCancelable(true);
                    // A transparent window background leaves only the dialog_offline layout
                    // visible.
                    adapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                            Color.TRANSPARENT));

                    Window window = adapter.dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    // The window fills the screen, anchors its content to the bottom, and drops
                    // the dim normally drawn behind a dialog.
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);
                    wlp.gravity = Gravity.BOTTOM;
                    // Masking with the complement clears just the dim bit and keeps every other
                    // flag already set.
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    // The edited gravity and flags take effect only once they are passed back
                    // through setAttributes.
                    window.setAttributes(wlp);
                    adapter.dialog.setCancelable(true);

                    adapter.dialog.setContentView(R.layout.dialog_offline);

                    CardView cancelButton;
                    // dialog_offline must contain a CardView with id godown, or this cast or the
                    // listener call below fails.
                    cancelButton = (CardView) adapter.dialog.findViewById(R.id.godown);
                    // Fully qualified because app.listeners.ActivityClickListener, used by kind 3,
                    // is imported under the same simple name.
                    cancelButton.setOnClickListener(new app.rating.ActivityClickListener(adapter));
                    adapter.dialog.show();
                }
                return;
            }
            case 1: {
                // Same flow as kind 0, with AdGateCallback for the ad and SharedClickListener on
                // the cancel button.
                MovieListAdapter adapter = (MovieListAdapter) host;
                Activity activity = (Activity) extra;
                if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                    if (ActivitySplash.playStatus.equals("ada")) {
                        AdGateCallback adListener = new AdGateCallback(adapter, item);
                        MainActivity.showAd(adapter.context, adListener);
                    } else {
                        adapter.openDetails(adapter.context, item);
                    }
                } else {
                    adapter.dialog = new Dialog(adapter.context, R.style.Theme_Dialog);

                    adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    adapter.dialog.setCancelable(true);
                    adapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                            Color.TRANSPARENT));

                    Window window = adapter.dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);
                    wlp.gravity = Gravity.BOTTOM;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    window.setAttributes(wlp);
                    adapter.dialog.setCancelable(true);

                    adapter.dialog.setContentView(R.layout.dialog_offline);

                    CardView cancelButton;
                    cancelButton = (CardView) adapter.dialog.findViewById(R.id.godown);
                    cancelButton.setOnClickListener(new SharedClickListener(adapter));
                    adapter.dialog.show();
                }
                return;
            }
            case 2: {
                RecentMovieAdapter adapter = (RecentMovieAdapter) host;
                String time = (String) extra;
                // clearSubtitles runs only when getSubtitleCount reports at least one row, and
                // always before any of this item's rows are inserted.
                if (adapter.database.getSubtitleCount() >= 1) {
                    adapter.database.clearSubtitles();
                }

                // Entries are separated by '~', each entry holds "title-url".
                String[] entries = item.subtitle.split("~");
                for (int i = 0; i < entries.length; i++) {
                    String entry = entries[i];
                    // The title ends at the first '-' and the rest is the url. An entry without a
                    // '-', such as the one empty entry of an empty subtitles string, is skipped.
                    String[] titleAndUrl = entry.split("-", 2);
                    if (titleAndUrl.length < 2) continue;
                    String subtitleTitle = titleAndUrl[0];
                    String subtitleUrl = titleAndUrl[1];

                    // The id is the entry's index in the split array, not a count of inserted
                    // rows: for "x~en-u" the entry "x" is skipped and the one row gets id 1.
                    ContentValues values = new ContentValues();
                    values.put("id", i);
                    values.put("title", subtitleTitle);
                    values.put("url", subtitleUrl);
                    // getWritableDatabase is fetched on each pass; insert's return value is not
                    // read, so a failed insert (-1) does not stop the loop.
                    adapter.database.getWritableDatabase().insert("subtitle", null, values);
                }

                // Unlike the other kinds there is no network or playStatus check: the rows are
                // written first, then MoviePlayerLauncher, carrying the time extra, is always
                // handed to showAd.
                MoviePlayerLauncher callback = new MoviePlayerLauncher(adapter, item, time);
                MainActivity.showAd(adapter.context, callback);
                return;
            }
            case 3: {
                // Same flow as kind 0, but the direct path calls openDetail and the callbacks are
                // TopChartLaunchAction and app.listeners.ActivityClickListener.
                TopChartAdapter adapter = (TopChartAdapter) host;
                Activity activity = (Activity) extra;
                if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                    if (ActivitySplash.playStatus.equals("ada")) {
                        TopChartLaunchAction callback = new TopChartLaunchAction(adapter, item);
                        MainActivity.showAd(adapter.context, callback);
                    } else {
                        adapter.openDetail(adapter.context, item);
                    }
                } else {
                    adapter.dialog = new Dialog(adapter.context, R.style.Theme_Dialog);

                    adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    adapter.dialog.setCancelable(true);
                    adapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                            Color.TRANSPARENT));

                    Window window = adapter.dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);
                    wlp.gravity = Gravity.BOTTOM;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    window.setAttributes(wlp);
                    adapter.dialog.setCancelable(true);

                    adapter.dialog.setContentView(R.layout.dialog_offline);

                    CardView cancelButton;
                    cancelButton = (CardView) adapter.dialog.findViewById(R.id.godown);
                    cancelButton.setOnClickListener(new ActivityClickListener(adapter));
                    adapter.dialog.show();
                }
                return;
            }
            case 4: {
                // Same flow as kind 0, except the adapter keeps the dialog in offlineDialog, opens
                // items with openSingle and uses TopTenMovieLaunchAction and ActionClickListener.
                TopTenMovieAdapter adapter = (TopTenMovieAdapter) host;
                Activity activity = (Activity) extra;
                if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                    if (ActivitySplash.playStatus.equals("ada")) {
                        TopTenMovieLaunchAction callback = new TopTenMovieLaunchAction(adapter, item);
                        MainActivity.showAd(adapter.context, callback);
                    } else {
                        adapter.openSingle(adapter.context, item);
                    }
                } else {
                    adapter.offlineDialog = new Dialog(adapter.context, R.style.Theme_Dialog);

                    adapter.offlineDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    adapter.offlineDialog.setCancelable(true);
                    adapter.offlineDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                            Color.TRANSPARENT));

                    Window window = adapter.offlineDialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);
                    wlp.gravity = Gravity.BOTTOM;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    window.setAttributes(wlp);
                    adapter.offlineDialog.setCancelable(true);

                    adapter.offlineDialog.setContentView(R.layout.dialog_offline);

                    CardView cancelButton;
                    cancelButton = (CardView) adapter.offlineDialog.findViewById(R.id.godown);
                    cancelButton.setOnClickListener(new ActionClickListener(adapter));
                    adapter.offlineDialog.show();
                }
                return;
            }
            case 5: {
                TrendingListAdapter adapter = (TrendingListAdapter) host;
                Activity activity = (Activity) extra;
                // Same flow as kind 0, with TrendingAdGateCallback and ButtonClickListener.
                if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                    if (ActivitySplash.playStatus.equals("ada")) {
                        TrendingAdGateCallback adListener = new TrendingAdGateCallback(adapter, item);
                        MainActivity.showAd(adapter.context, adListener);
                    } else {
                        adapter.openDetails(adapter.context, item);
                    }
                } else {
                    adapter.dialog = new Dialog(adapter.context, R.style.Theme_Dialog);

                    adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    adapter.dialog.setCancelable(true);
                    adapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                            Color.TRANSPARENT));

                    Window window = adapter.dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);
                    wlp.gravity = Gravity.BOTTOM;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    window.setAttributes(wlp);
                    adapter.dialog.setCancelable(true);

                    adapter.dialog.setContentView(R.layout.dialog_offline);

                    CardView cancelButton;
                    cancelButton = (CardView) adapter.dialog.findViewById(R.id.godown);
                    // ButtonClickListener is also what default gives the slider's cancel button.
                    cancelButton.setOnClickListener(new ButtonClickListener(adapter));
                    adapter.dialog.show();
                }
                return;
            }
            default: {
                // Reached for kind 6. Unlike the other kinds, the no-ad path builds the
                // ActivitySingle intent here instead of calling an adapter method.
                MovieSliderAdapter adapter = (MovieSliderAdapter) host;
                Activity activity = (Activity) extra;
                if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                    if (ActivitySplash.playStatus.equals("ada")) {
                        MovieLaunchAction adListener = new MovieLaunchAction(adapter, item);
                        MainActivity.showAd(adapter.context, adListener);
                    } else {
                        Intent intent =new Intent(adapter.context, ActivitySingle.class);
                        // Each value goes through String.valueOf, so an id of 42 becomes "42" and
                        // a null field becomes the text "null" rather than a missing extra.
                        intent.putExtra("Id", String.valueOf(item.id));
                        intent.putExtra("Title", String.valueOf(item.title));
                        intent.putExtra("ImageTMDB", String.valueOf(item.imageTmdb));
                        intent.putExtra("BgTMDB", String.valueOf(item.bgTmdb));
                        intent.putExtra("Urlfile", String.valueOf(item.urlFile));
                        intent.putExtra("download", String.valueOf(item.download));
                        safeStartActivity(adapter.context, intent);
                    }
                } else {
                    // Offline dialog as in kind 0, with ButtonClickListener as in kind 5.
                    adapter.dialog = new Dialog(adapter.context, R.style.Theme_Dialog);
                    adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    adapter.dialog.setCancelable(true);
                    adapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                            Color.TRANSPARENT));

                    Window window = adapter.dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);
                    wlp.gravity = Gravity.BOTTOM;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    window.setAttributes(wlp);
                    adapter.dialog.setCancelable(true);

                    adapter.dialog.setContentView(R.layout.dialog_offline);

                    CardView cancelButton;
                    cancelButton = (CardView) adapter.dialog.findViewById(R.id.godown);
                    cancelButton.setOnClickListener(new ButtonClickListener(adapter));
                    adapter.dialog.show();
                }
            }
        }
    }

    // Logs the call and starts the activity, skipping a null intent.
    public static void safeStartActivity(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when no activity is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
