/*
 * Routes row taps from eight adapters through one listener that chooses its path by kind. Episode
 * kinds either hand a PlayerEpisodeResumeCallback to the ad flow (kind 0) or start
 * PlayerActivitySeries at once (kind 3). The six series kinds check the network on each tap:
 * online they start ActivitySingleSeries with the series fields as String extras; offline they
 * build a bottom-anchored offline dialog, store it in the adapter's dialog field and give its
 * godown card a listener holding that adapter. Every start goes through startActivitySafely, which
 * skips a null intent.
 */
package app.movies.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingleSeries;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;
import com.safedk.android.utils.Logger;

import app.callback.NetworkUtils;
import app.listeners.OfflineClickListener;
import app.listeners.ButtonClickListener;
import app.listeners.ClickRouter;
import app.listeners.ClickHandler;
import app.rating.ActivityClickListener;
import model.EpisodeItem;
import model.SeriesItem;

/**
 * One click listener shared by several adapters. Each constructor fixes kind together with the
 * real types of target, item and extra, and onClick casts them back by kind. A listener built by
 * one constructor therefore always casts to the types that constructor took. For kinds 0 and 3 the
 * extra field holds a String duration; for every other kind it holds an Activity.
 */
public final class SeriesRowClickListener implements View.OnClickListener {
    /**
     * target is the adapter whose context every case uses and whose dialog field the series kinds
     * overwrite; item is the row's EpisodeItem or SeriesItem.
     */
    public final int kind; public final Object target; public final Object item; public final Object extra;
    /**
     * Each case ends in a return, so exactly one path runs per tap, and the fields are only read,
     * so the same listener can fire again on later taps.
     */
    @Override public final void onClick(View v) {
        // kind never changes after construction, so one listener takes the same branch on every
        // tap.
        switch (kind) {
            // Playback waits for the ad flow. Both PlayerEpisodeResumeCallback methods load the episode,
            // so it opens whether onShow or onHide fires.
            case 0: {
                PlayerEpisodeAdapter adapter = (PlayerEpisodeAdapter) target;
                EpisodeItem episode = (EpisodeItem) item;
                String duration = (String) extra;
                // The callback captures the adapter, episode and duration references as they are
                // at tap time.
                PlayerEpisodeResumeCallback callback = new PlayerEpisodeResumeCallback(adapter, episode, duration);
                // No intent is built in this case; the callback is the only route from here to
                // playback, and adapter.context is also the context the ad flow receives.
                MainActivity.showAd(adapter.context, callback);
                return;
            }
            // Online, this opens the series screen. Offline, it shows the offline dialog instead,
            // so nothing starts without a network.
            case 1: {

                SeriesAdapter adapter = (SeriesAdapter) target;
                SeriesItem series = (SeriesItem) item;
                // activity is only used in the offline branch, to resize its window before the
                // dialog shows.
                Activity activity = (Activity) extra;


                // The network is checked per tap, not at bind time, so a row bound while offline
                // opens normally once the connection is back.
                if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                    // The receiving screen must read the five extras under these exact keys: Id,
                    // Title, ImageTMDB, BgTMDB and TMDBid.
                    Intent intent = new Intent(adapter.context, ActivitySingleSeries.class);
                    // String.valueOf turns a null field into the text "null", so the extra is
                    // always present but may hold that text.
                    intent.putExtra("Id", String.valueOf(series.getSeriesId()));
                    intent.putExtra("Title", String.valueOf(series.getSeriesName()));
                    intent.putExtra("ImageTMDB", String.valueOf(series.getSeriesPoster()));
                    intent.putExtra("BgTMDB", String.valueOf(series.getBackdrop()));
                    // Id and TMDBid come from two different getters; for example, getSeriesId
                    // returning 42 and getTmdbId returning 1399 arrive as the strings "42" and
                    // "1399".
                    intent.putExtra("TMDBid", String.valueOf(series.getTmdbId()));

                    // No FLAG_ACTIVITY_NEW_TASK is added, unlike kind 3, so this start relies on
                    // adapter.context being an Activity context.
                    startActivitySafely(adapter.context, intent);
                } else {
                    // A new Dialog replaces any earlier one on the adapter. The adapter is then
                    // handed to the cancel listener below.
                    adapter.dialog = new Dialog(adapter.context, R.style.Theme_Dialog);
                    // Window features must be requested before setContentView, so this call has to
                    // stay ahead of it.
                    adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Cancelable lets the back key cancel the dialog.
                    adapter.dialog.setCancelable(true);
                    // A transparent window background leaves only the layout's own background
                    // visible.
                    adapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // The same Window object serves both the background call above and the
                    // attribute edits below.
                    Window window = adapter.dialog.getWindow();
                    // getAttributes returns the live parameters, but edits take effect only once
                    // setAttributes is called below.
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    activity.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    // BOTTOM gravity anchors the dialog to the lower edge of its window area.
                    wlp.gravity = Gravity.BOTTOM;
                    // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog undimmed.
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    window.setAttributes(wlp);

                    adapter.dialog.setCancelable(true);
                    // Content is set after all window setup and before findViewById, since godown
                    // exists only once dialog_offline has been inflated into the dialog.
                    adapter.dialog.setContentView(R.layout.dialog_offline);
                    // If dialog_offline has no godown view this returns null and the next line
                    // throws.
                    CardView cancel = adapter.dialog.findViewById(R.id.godown);
                    // The listener is given the adapter, whose dialog field already holds this new
                    // dialog.
                    cancel.setOnClickListener(new ButtonClickListener(adapter));
                    // show is the last step, so the dialog never appears before its content and
                    // cancel listener are in place.
                    adapter.dialog.show();
                }
                return;
            }
            // Same flow as kind 1; only the cancel listener class differs.
            case 2: {
                // A ShowListAdapter row; its context, not the activity, is used for the network
                // check and as the intent's source.
                ShowListAdapter adapter = (ShowListAdapter) target;
                SeriesItem series = (SeriesItem) item;
                Activity activity = (Activity) extra;

                if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                    Intent intent = new Intent(adapter.context, ActivitySingleSeries.class);
                    intent.putExtra("Id", String.valueOf(series.getSeriesId()));
                    intent.putExtra("Title", String.valueOf(series.getSeriesName()));
                    intent.putExtra("ImageTMDB", String.valueOf(series.getSeriesPoster()));
                    intent.putExtra("BgTMDB", String.valueOf(series.getBackdrop()));
                    intent.putExtra("TMDBid", String.valueOf(series.getTmdbId()));

                    // As in kind 1, this start carries no FLAG_ACTIVITY_NEW_TASK.
                    startActivitySafely(adapter.context, intent);
                } else {
                    adapter.dialog = new Dialog(adapter.context, R.style.Theme_Dialog);
                    adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    adapter.dialog.setCancelable(true);
                    adapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    Window window = adapter.dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    activity.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    // Gravity and the cleared dim flag are both applied by the single
                    // setAttributes call that follows.
                    wlp.gravity = Gravity.BOTTOM;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    window.setAttributes(wlp);

                    adapter.dialog.setCancelable(true);
                    adapter.dialog.setContentView(R.layout.dialog_offline);
                    CardView cancel = adapter.dialog.findViewById(R.id.godown);
                    // ClickRouter receives this ShowListAdapter, so the dialog it can reach is the
                    // one assigned above.
                    cancel.setOnClickListener(new ClickRouter(adapter));
                    adapter.dialog.show();
                }
                return;
            }
            // Opens the series player directly, with no ad and no network check. durationResume is
            // passed on unchanged.
            case 3: {
                EpisodeListAdapter adapter = (EpisodeListAdapter) target;
                EpisodeItem episode = (EpisodeItem) item;
                String durationResume = (String) extra;

                Intent intent = new Intent(adapter.context, PlayerActivitySeries.class);
                // All extras except Duration go through String.valueOf, so only Duration can be a
                // true null; the others hold the text "null" instead.
                intent.putExtra("idtmdb", String.valueOf(episode.getIdTmdBSeries()));
                intent.putExtra("id_episode", String.valueOf(episode.getSeriesCode()));
                // A null durationResume stores a null extra here rather than the text "null".
                intent.putExtra("Duration", durationResume);
                // url comes from getEpisodeVideo; a null value arrives as the text "null" like the
                // other converted fields.
                intent.putExtra("url", String.valueOf(episode.getEpisodeVideo()));
                intent.putExtra("title", String.valueOf(episode.getSeriesName()));
                // season and number_season come from different getters, getSeriesSeason and
                // getNumberSeason, so the two keys are not interchangeable.
                intent.putExtra("season", String.valueOf(episode.getSeriesSeason()));
                intent.putExtra("episode", String.valueOf(episode.getSeriesEps()));
                intent.putExtra("posterseries", String.valueOf(episode.getPosterSeries()));
                intent.putExtra("number_season", String.valueOf(episode.getNumberSeason()));
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed when adapter.context is not an
                // Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // startActivitySafely only returns early on a null intent, which cannot happen
                // here since the intent was just created.
                startActivitySafely(adapter.context, intent);
                return;
            }
            // Same flow as kind 1; only the cancel listener class differs.
            case 4: {
                TopChartSeriesAdapter adapter = (TopChartSeriesAdapter) target;
                SeriesItem series = (SeriesItem) item;
                Activity activity = (Activity) extra;

                if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                    Intent intent = new Intent(adapter.context, ActivitySingleSeries.class);
                    intent.putExtra("Id", String.valueOf(series.getSeriesId()));
                    intent.putExtra("Title", String.valueOf(series.getSeriesName()));
                    intent.putExtra("ImageTMDB", String.valueOf(series.getSeriesPoster()));
                    intent.putExtra("BgTMDB", String.valueOf(series.getBackdrop()));
                    intent.putExtra("TMDBid", String.valueOf(series.getTmdbId()));

                    // Online, nothing touches adapter.dialog, so an earlier offline dialog stays
                    // in that field.
                    startActivitySafely(adapter.context, intent);
                } else {
                    adapter.dialog = new Dialog(adapter.context, R.style.Theme_Dialog);
                    adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    adapter.dialog.setCancelable(true);
                    adapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    Window window = adapter.dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    activity.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    wlp.gravity = Gravity.BOTTOM;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    window.setAttributes(wlp);

                    adapter.dialog.setCancelable(true);
                    adapter.dialog.setContentView(R.layout.dialog_offline);
                    CardView cancel = adapter.dialog.findViewById(R.id.godown);
                    // ClickHandler is bound to this TopChartSeriesAdapter and so can reach the
                    // dialog just stored on it.
                    cancel.setOnClickListener(new ClickHandler(adapter));
                    adapter.dialog.show();
                }
                return;
            }
            // Same flow as kind 1; only the cancel listener class differs.
            case 5: {
                // TopTenSeriesAdapter.onBindViewHolder builds this kind, passing its own context
                // cast to Activity as the extra.
                TopTenSeriesAdapter adapter = (TopTenSeriesAdapter) target;
                SeriesItem series = (SeriesItem) item;
                // That Activity is the adapter's own context, so the window resized below is the
                // one hosting the list.
                Activity activity = (Activity) extra;

                if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                    Intent intent = new Intent(adapter.context, ActivitySingleSeries.class);
                    intent.putExtra("Id", String.valueOf(series.getSeriesId()));
                    intent.putExtra("Title", String.valueOf(series.getSeriesName()));
                    intent.putExtra("ImageTMDB", String.valueOf(series.getSeriesPoster()));
                    intent.putExtra("BgTMDB", String.valueOf(series.getBackdrop()));
                    intent.putExtra("TMDBid", String.valueOf(series.getTmdbId()));

                    startActivitySafely(adapter.context, intent);
                } else {
                    adapter.dialog = new Dialog(adapter.context, R.style.Theme_Dialog);
                    adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    adapter.dialog.setCancelable(true);
                    adapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    Window window = adapter.dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    activity.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    wlp.gravity = Gravity.BOTTOM;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    window.setAttributes(wlp);

                    adapter.dialog.setCancelable(true);
                    adapter.dialog.setContentView(R.layout.dialog_offline);
                    CardView cancel = adapter.dialog.findViewById(R.id.godown);
                    // ActivityClickListener takes this TopTenSeriesAdapter, whose dialog field now
                    // holds the offline dialog.
                    cancel.setOnClickListener(new ActivityClickListener(adapter));
                    adapter.dialog.show();
                }
                return;
            }
            // Same flow as kind 1; only the cancel listener class differs.
            case 6: {
                // A TrendingLogoAdapter row; it shares OfflineClickListener with the default case.
                TrendingLogoAdapter adapter = (TrendingLogoAdapter) target;
                SeriesItem series = (SeriesItem) item;
                Activity activity = (Activity) extra;

                if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                    Intent intent = new Intent(adapter.context, ActivitySingleSeries.class);
                    intent.putExtra("Id", String.valueOf(series.getSeriesId()));
                    intent.putExtra("Title", String.valueOf(series.getSeriesName()));
                    intent.putExtra("ImageTMDB", String.valueOf(series.getSeriesPoster()));
                    intent.putExtra("BgTMDB", String.valueOf(series.getBackdrop()));
                    intent.putExtra("TMDBid", String.valueOf(series.getTmdbId()));

                    startActivitySafely(adapter.context, intent);
                } else {
                    adapter.dialog = new Dialog(adapter.context, R.style.Theme_Dialog);
                    adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    adapter.dialog.setCancelable(true);
                    adapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    Window window = adapter.dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    activity.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    wlp.gravity = Gravity.BOTTOM;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    window.setAttributes(wlp);

                    adapter.dialog.setCancelable(true);
                    adapter.dialog.setContentView(R.layout.dialog_offline);
                    CardView cancel = adapter.dialog.findViewById(R.id.godown);
                    // The same listener class also serves SeriesSliderAdapter below, so
                    // OfflineClickListener must accept both adapter types.
                    cancel.setOnClickListener(new OfflineClickListener(adapter));
                    adapter.dialog.show();
                }
                return;
            }
            // Reached by kind 7, the SeriesSliderAdapter constructor. Any other unmatched kind
            // would also land here and fail the cast.
            default: {
                // A cast failure here throws ClassCastException out of onClick, on the thread that
                // delivered the tap.
                SeriesSliderAdapter adapter = (SeriesSliderAdapter) target;
                SeriesItem series = (SeriesItem) item;
                Activity activity = (Activity) extra;

                if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                    Intent intent = new Intent(adapter.context, ActivitySingleSeries.class);
                    intent.putExtra("Id", String.valueOf(series.getSeriesId()));
                    intent.putExtra("Title", String.valueOf(series.getSeriesName()));
                    intent.putExtra("ImageTMDB", String.valueOf(series.getSeriesPoster()));
                    intent.putExtra("BgTMDB", String.valueOf(series.getBackdrop()));
                    intent.putExtra("TMDBid", String.valueOf(series.getTmdbId()));

                    startActivitySafely(adapter.context, intent);
                } else {
                    adapter.dialog = new Dialog(adapter.context, R.style.Theme_Dialog);
                    adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    adapter.dialog.setCancelable(true);
                    adapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    Window window = adapter.dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    activity.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    wlp.gravity = Gravity.BOTTOM;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    window.setAttributes(wlp);

                    adapter.dialog.setCancelable(true);
                    adapter.dialog.setContentView(R.layout.dialog_offline);
                    CardView cancel = adapter.dialog.findViewById(R.id.godown);
                    // OfflineClickListener receives the SeriesSliderAdapter, the second adapter
                    // type it is used with in this class.
                    cancel.setOnClickListener(new OfflineClickListener(adapter));
                    adapter.dialog.show();
                }
                return;
            }
        }
    }
    /**
     * Each constructor sets a distinct kind from 0 to 7, matching the case in onClick that will
     * cast its arguments.
     */
    public SeriesRowClickListener(PlayerEpisodeAdapter adapter, EpisodeItem episode, String duration) { this.kind = 0; this.target = adapter; this.item = episode; this.extra = duration; }
    /**
     * Series constructors take the host Activity because the offline branch resizes its window.
     */
    public SeriesRowClickListener(SeriesAdapter adapter, SeriesItem series, Activity activity) { this.kind = 1; this.target = adapter; this.item = series; this.extra = activity; }
    public SeriesRowClickListener(ShowListAdapter adapter, SeriesItem series, Activity activity) { this.kind = 2; this.target = adapter; this.item = series; this.extra = activity; }
    /**
     * Its parameter types match kind 0, so only the adapter type chooses between ad-gated playback
     * and direct playback.
     */
    public SeriesRowClickListener(EpisodeListAdapter adapter, EpisodeItem episode, String duration) { this.kind = 3; this.target = adapter; this.item = episode; this.extra = duration; }
    public SeriesRowClickListener(TopChartSeriesAdapter adapter, SeriesItem series, Activity activity) { this.kind = 4; this.target = adapter; this.item = series; this.extra = activity; }
    public SeriesRowClickListener(TopTenSeriesAdapter adapter, SeriesItem series, Activity activity) { this.kind = 5; this.target = adapter; this.item = series; this.extra = activity; }
    public SeriesRowClickListener(TrendingLogoAdapter adapter, SeriesItem series, Activity activity) { this.kind = 6; this.target = adapter; this.item = series; this.extra = activity; }
    public SeriesRowClickListener(SeriesSliderAdapter adapter, SeriesItem series, Activity activity) { this.kind = 7; this.target = adapter; this.item = series; this.extra = activity; }

    // Logs the call and skips a null intent before starting the activity.
    public static void startActivitySafely(Context context, Intent intent) {
        // The log line is written on every call, including calls that return early on a null
        // intent.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // Only a null intent is skipped; context is used unchecked, so it must be non-null.
        if (intent == null) {
            return;
        }
        // Any exception from startActivity reaches onClick's caller; nothing here catches it.
        context.startActivity(intent);
    }

}
