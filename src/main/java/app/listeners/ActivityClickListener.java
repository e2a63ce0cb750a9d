/*
 * Routes clicks for eleven owners (screens, an adapter, a fragment and a download record) through
 * one listener class. Each constructor stores its owner in target and fixes a numeric type code.
 * onClick switches on that code, casts target back to the matching class and runs that owner's
 * action. The actions open a profile link or the downloads list, share a movie, seek the player,
 * load a wallpaper bitmap through Glide, or build a rating dialog. Activity launches go through
 * two static helpers that log the call and drop a null intent.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.ActivityDetailCast;
import com.selvatia.gomoviesonline.mainui.activity.ActivityListDownload;
import com.selvatia.gomoviesonline.mainui.activity.ActivityOffline;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySetting;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingle;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivity;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;
import com.selvatia.gomoviesonline.mainui.activity.WallpaperBackdropViewActivity;
import com.selvatia.gomoviesonline.mainui.activity.WallpaperViewActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.safedk.android.utils.Logger;

import java.util.Objects;

import app.download.DownloadInfo;
import app.home.RatingCancelListener;
import app.home.RatingLaterListener;
import app.home.ReviewClickListener;
import app.home.TvSeriesFragment;
import app.movies.ui.BackdropAdapter;
import app.movies.ui.PosterAdapter;
import app.movies.ui.TopChartAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class ActivityClickListener implements View.OnClickListener
{
    // Selects which owner's action runs on click
    public final int type;
    /**
     * Owner passed to the constructor, typed as Object so one field can hold any of the eleven
     * owner classes; onClick casts it by type, and since both fields are final and set together,
     * each cast matches the constructor that was used.
     */
    public final Object target;

    /**
     * Type 0: the cast-detail screen, whose click opens a profile URL built from its external ids.
     */
    public ActivityClickListener(final ActivityDetailCast activityDetailCast) {
        this.type = 0;
        this.target = activityDetailCast;
    }
    
    public ActivityClickListener(final ActivityOffline activityOffline) {
        this.type = 1;
        this.target = activityOffline;
    }
    
    public ActivityClickListener(final ActivitySetting activitySetting) {
        this.type = 2;
        this.target = activitySetting;
    }
    
    public ActivityClickListener(final ActivitySingle activitySingle) {
        this.type = 3;
        this.target = activitySingle;
    }
    
    public ActivityClickListener(final PlayerActivity playerActivity) {
        this.type = 4;
        this.target = playerActivity;
    }
    
    public ActivityClickListener(final PlayerActivitySeries playerActivitySeries) {
        this.type = 5;
        this.target = playerActivitySeries;
    }
    
    public ActivityClickListener(final WallpaperBackdropViewActivity wallpaperBackdropViewActivity) {
        this.type = 6;
        this.target = wallpaperBackdropViewActivity;
    }
    
    public ActivityClickListener(final WallpaperViewActivity wallpaperViewActivity) {
        this.type = 7;
        this.target = wallpaperViewActivity;
    }
    
    /**
     * Type codes do not follow constructor order: 9 selects the DownloadInfo case and 8 the
     * TopChartAdapter case.
     */
    public ActivityClickListener(final DownloadInfo downloadInfo) {
        this.type = 9;
        this.target = downloadInfo;
    }
    
    public ActivityClickListener(final TopChartAdapter topChartAdapter) {
        this.type = 8;
        this.target = topChartAdapter;
    }
    
    /**
     * Type 10 has no case label of its own, so it is handled by the default branch of onClick.
     */
    public ActivityClickListener(final TvSeriesFragment tvSeriesFragment) {
        this.type = 10;
        this.target = tvSeriesFragment;
    }
    
    /**
     * Dispatches on type; every branch returns right after its action, so none falls through into
     * the next. The clicked view is not read, so the action depends only on the stored owner.
     */
    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                final ActivityDetailCast activityDetailCast = (ActivityDetailCast)this.target;
                Objects.requireNonNull(activityDetailCast);
                final Intent instagramIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.instagram.com/" + activityDetailCast.externalIds.instagramId));
                // A null instagramId is concatenated as the text "null".
                instagramIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_ACTIVITY_NEW_TASK, set just above, starts the viewer in its own task; the
                // launch goes through the helper that skips a null intent.
                startActivityFromActivity(activityDetailCast, instagramIntent);
                return;
            case 1:
                final ActivityOffline activityOffline = (ActivityOffline) this.target;
                Objects.requireNonNull(activityOffline);
                // Explicit intent to the downloads list, with the offline activity itself as the
                // context.
                startActivityFromActivity(activityOffline, new Intent(activityOffline, ActivityListDownload.class));
                return;
            case 2:

                final ActivitySetting activitySetting = (ActivitySetting) this.target;
                Objects.requireNonNull(activitySetting);
                // The new dialog is kept in the activity's dialog field, so each click builds a
                // fresh dialog and replaces the reference held there.
                activitySetting.dialog = new Dialog(activitySetting, R.style.Theme_Dialog);
                // FEATURE_NO_TITLE must be requested before setContentView further down, or the
                // platform throws AndroidRuntimeException.
                activitySetting.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                activitySetting.dialog.setCancelable(true);
                // A transparent window background leaves only the layout's own background drawn.
                activitySetting.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final Window window = activitySetting.dialog.getWindow();
                // The dialog window's LayoutParams are edited as an object and only take effect
                // when written back by setAttributes further down.
                final WindowManager.LayoutParams attributes = window.getAttributes();
                // This call sizes the settings activity's own window, not the dialog window, to
                // fill the screen.
                activitySetting.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                attributes.gravity = Gravity.CENTER;
                // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed.
                attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(attributes);
                activitySetting.dialog.setCancelable(true);
                // The layout must be set before the findViewById calls below, because the views
                // exist in the dialog only once it is inflated.
                activitySetting.dialog.setContentView(R.layout.dialog_rating_app);
                final RatingBar ratingBar = (AppCompatRatingBar)activitySetting.dialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
                final LinearLayout linearLayout = (LinearLayout)activitySetting.dialog.findViewById(R.id.linear_layout_feedback);
                final LinearLayout linearLayout2 = (LinearLayout)activitySetting.dialog.findViewById(R.id.linear_layout_rate);
                final Button button = (Button)activitySetting.dialog.findViewById(R.id.buttun_send_feedback);
                final Button button2 = (Button)activitySetting.dialog.findViewById(R.id.button_later);
                final Button button3 = (Button)activitySetting.dialog.findViewById(R.id.button_never);
                final Button button4 = (Button)activitySetting.dialog.findViewById(R.id.button_cancel);
                // The never, later and cancel buttons each get a listener bound to the activity;
                // later and cancel both use RateDismissClickListener with mode 1.
                button3.setOnClickListener(new NeverRateClickListener(activitySetting));
                button2.setOnClickListener(new RateDismissClickListener(activitySetting, 1));
                button4.setOnClickListener(new RateDismissClickListener(activitySetting, 1));
                final EditText editText = (EditText)activitySetting.dialog.findViewById(R.id.edit_text_feed_back);
                button.setOnClickListener(new SendFeedbackClickListener(activitySetting, 1));
                // The rating bar listener receives the activity plus the feedback and rate layouts
                // found above.
                ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(activitySetting, linearLayout, linearLayout2));
                activitySetting.dialog.setOnKeyListener(new SettingKeyListener(activitySetting));
                // show() comes last, after every view and listener in the dialog is wired.
                activitySetting.dialog.show();
                return;

            case 3:
                final ActivitySingle activitySingle = (ActivitySingle) this.target;
                Objects.requireNonNull(activitySingle);
                final Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                // The shared text joins movieTitle, the app_name string and a store link ending in
                // this app's package name, e.g. package com.example.app ends the link with
                // id=com.example.app.
                shareIntent.putExtra("android.intent.extra.TEXT", "Watch " + activitySingle.movieTitle + " in " + activitySingle.getResources().getString(R.string.app_name) + " with . Install on Play Store now \n https://play.google.com/store/apps/details?id=" + activitySingle.getPackageName());
                shareIntent.setType("text/plain");
                // A SEND intent of type text/plain is started directly with no chooser, so the
                // system resolves which app receives it.
                startActivityFromActivity(activitySingle, shareIntent);
                return;
            case 4:

                final PlayerActivity playerActivity = (PlayerActivity) this.target;
                // Seeks 10000 ms (10 s) ahead of the current position, e.g. from 65000 ms to 75000
                // ms.
                playerActivity.player.seekTo((long)10000 + playerActivity.player.getCurrentPosition());
                return;
            case 5:
                final PlayerActivitySeries playerActivitySeries = (PlayerActivitySeries) this.target;
                // Seeks 10000 ms back; the subtraction is not clamped here, so at 4000 ms the
                // value passed to seekTo is -6000.
                playerActivitySeries.player.seekTo(playerActivitySeries.player.getCurrentPosition() - (long)10000);
                return;
            case 6:
                final WallpaperBackdropViewActivity wallpaperBackdropViewActivity = (WallpaperBackdropViewActivity) this.target;
                // The pager's index selects an entry in the static BackdropAdapter.items list;
                // this value feeds only the log line, and the path expression below reads the
                // pager index again.
                final int currentItem = wallpaperBackdropViewActivity.viewPager.getCurrentItem();
                // Logs the selected path at error level under the tag downloaddcount.
                Log.e("downloaddcount", "" + BackdropAdapter.items.get(currentItem).path);
                // The loading layout is shown before the image request starts.
                wallpaperBackdropViewActivity.loadMoreLayout.setVisibility(View.VISIBLE);
                // Absolute URLs are used as they are, other paths go under the TMDB image base
                wallpaperBackdropViewActivity.imagePath = String.valueOf(new StringBuilder().append((BackdropAdapter.items.get(wallpaperBackdropViewActivity.viewPager.getCurrentItem()).path.toLowerCase().startsWith("http://") || BackdropAdapter.items.get(wallpaperBackdropViewActivity.viewPager.getCurrentItem()).path.toLowerCase().startsWith("https://")) ? "" : "https://image.tmdb.org/t/p/original").append(BackdropAdapter.items.get(wallpaperBackdropViewActivity.viewPager.getCurrentItem()).path));
                final RequestBuilder<Bitmap> backdropRequest = Glide.with(wallpaperBackdropViewActivity).asBitmap();
                backdropRequest.load(wallpaperBackdropViewActivity.imagePath);
                // The loaded bitmap goes to WallpaperDownloadTarget, which receives the activity.
                backdropRequest.into(new WallpaperDownloadTarget(wallpaperBackdropViewActivity));
                return;

            case 7:
                final WallpaperViewActivity wallpaperViewActivity = (WallpaperViewActivity) this.target;
                // Same flow as the backdrop case, but the options are hidden first and the path
                // comes from the static PosterAdapter.items list at the pager's current index.
                wallpaperViewActivity.hideOptions();
                wallpaperViewActivity.loadMoreLayout.setVisibility(View.VISIBLE);
                // Absolute URLs are used as they are, other paths go under the TMDB image base
                wallpaperViewActivity.imagePath = String.valueOf(new StringBuilder().append((PosterAdapter.items.get(wallpaperViewActivity.viewPager.getCurrentItem()).path.toLowerCase().startsWith("http://") || PosterAdapter.items.get(wallpaperViewActivity.viewPager.getCurrentItem()).path.toLowerCase().startsWith("https://")) ? "" : "https://image.tmdb.org/t/p/original").append(PosterAdapter.items.get(wallpaperViewActivity.viewPager.getCurrentItem()).path));
                final RequestBuilder<Bitmap> wallpaperRequest = Glide.with(wallpaperViewActivity).asBitmap();
                wallpaperRequest.load(wallpaperViewActivity.imagePath);
                // The loaded bitmap goes to PosterHomeWallpaperTarget, which receives the activity.
                wallpaperRequest.into(new PosterHomeWallpaperTarget(wallpaperViewActivity));
                return;
            case 8:

                final TopChartAdapter topChartAdapter = (TopChartAdapter) this.target;
                Objects.requireNonNull(topChartAdapter);
                // The adapter supplies its stored context both to build the explicit intent and to
                // start it.
                final Intent downloadsIntent = new Intent(topChartAdapter.context, ActivityListDownload.class);
                startActivityFromContext(topChartAdapter.context, downloadsIntent);
                // The adapter's dialog is cancelled only after the launch call; cancel() also runs
                // any cancel listener set on that dialog.
                topChartAdapter.dialog.cancel();
                return;
            case 9:
                final DownloadInfo downloadInfo = (DownloadInfo) this.target;
                // This case only checks that the download is non-null.
                Objects.requireNonNull(downloadInfo);
                return;
            default:
                // Builds the same rating dialog as the settings case, but hosted on the fragment's
                // activity and stored in the fragment's ratingDialog field.
                final TvSeriesFragment tvSeriesFragment = (TvSeriesFragment) this.target;
                Objects.requireNonNull(tvSeriesFragment);
                // getActivity() returns null when the fragment is not attached, so this branch
                // needs an attached fragment for both the dialog context and the window call
                // below.
                tvSeriesFragment.ratingDialog = new Dialog(tvSeriesFragment.getActivity(), R.style.Theme_Dialog);
                tvSeriesFragment.ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                tvSeriesFragment.ratingDialog.setCancelable(true);
                tvSeriesFragment.ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final Window window1 = tvSeriesFragment.ratingDialog.getWindow();
                final WindowManager.LayoutParams attributes2 = window1.getAttributes();
                tvSeriesFragment.getActivity().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                attributes2.gravity = Gravity.CENTER;
                attributes2.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window1.setAttributes(attributes2);
                tvSeriesFragment.ratingDialog.setCancelable(true);
                tvSeriesFragment.ratingDialog.setContentView(R.layout.dialog_rating_app);
                final RatingBar ratingBar3 = (AppCompatRatingBar)tvSeriesFragment.ratingDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
                final LinearLayout linearLayout3 = (LinearLayout)tvSeriesFragment.ratingDialog.findViewById(R.id.linear_layout_feedback);
                final LinearLayout linearLayout4 = (LinearLayout)tvSeriesFragment.ratingDialog.findViewById(R.id.linear_layout_rate);
                final Button button5 = (Button)tvSeriesFragment.ratingDialog.findViewById(R.id.buttun_send_feedback);
                final Button button6 = (Button)tvSeriesFragment.ratingDialog.findViewById(R.id.button_later);
                final Button button7 = (Button)tvSeriesFragment.ratingDialog.findViewById(R.id.button_never);
                final Button button8 = (Button)tvSeriesFragment.ratingDialog.findViewById(R.id.button_cancel);
                // Only NeverRateClickListener, RatingChangeListener and SettingKeyListener are
                // shared with the settings case; later, cancel and feedback use fragment-specific
                // listener classes with mode 1.
                button7.setOnClickListener(new NeverRateClickListener(tvSeriesFragment));
                button6.setOnClickListener(new RatingLaterListener(tvSeriesFragment, 1));
                button8.setOnClickListener(new RatingCancelListener(tvSeriesFragment, 1));
                final EditText editText2 = (EditText)tvSeriesFragment.ratingDialog.findViewById(R.id.edit_text_feed_back);
                button5.setOnClickListener(new ReviewClickListener(tvSeriesFragment, 1));
                ratingBar3.setOnRatingBarChangeListener(new RatingChangeListener(tvSeriesFragment, linearLayout3, linearLayout4));
                tvSeriesFragment.ratingDialog.setOnKeyListener(new SettingKeyListener(tvSeriesFragment));
                tvSeriesFragment.ratingDialog.show();
                return;

        }
    }
    /**
     * Logs a fixed call description through Logger.d and then starts the activity; a null intent
     * is dropped silently, so the caller gets no error.
     */
    public static void startActivityFromActivity(final Activity activity, final Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
    
    /**
     * Same as the activity helper but for any Context, which is what the adapters supply.
     */
    public static void startActivityFromContext(final Context context, final Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
