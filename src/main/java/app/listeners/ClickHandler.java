/*
 * Routes a click to one of eleven screen-specific actions, using the same scheme as the other
 * listener in this package. A constructor stores the target and a fixed kind code, and onClick
 * switches on the code and casts the target back. Actions include opening a profile page, sending
 * a report, sharing the app and toggling a favourite. Others seek the movie and series players,
 * fetch a wallpaper image, open the downloads list or an offline file, and open a banner address.
 * The static helpers log each launch and skip a null intent.
 */
package app.listeners;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.appbase;
import com.selvatia.gomoviesonline.mainui.activity.ActivityDetailCast;
import com.selvatia.gomoviesonline.mainui.activity.ActivityListDownload;
import com.selvatia.gomoviesonline.mainui.activity.ActivityPlayerOffline;
import com.selvatia.gomoviesonline.mainui.activity.ActivityReport;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySetting;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingle;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivity;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;
import com.selvatia.gomoviesonline.mainui.activity.WallpaperBackdropViewActivity;
import com.selvatia.gomoviesonline.mainui.activity.WallpaperViewActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.safedk.android.utils.Logger;

import java.util.Objects;

import app.callback.NetworkUtils;
import app.movies.ui.BackdropAdapter;
import app.movies.ui.DownloadInfoAdapter;
import app.movies.ui.PosterAdapter;
import app.movies.ui.TopChartSeriesAdapter;
import app.home.TvSeriesFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class ClickHandler implements View.OnClickListener {
    // Selects which target's click action runs.
    public final int kind;
    /**
     * Held as Object; only the constructor that set kind decides which cast in onClick is valid.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ActivityDetailCast activityDetailCast = (ActivityDetailCast) target;
                Objects.requireNonNull(activityDetailCast);
                // Built from the cast member's facebookId on the public Facebook site; setFlags
                // replaces any earlier flags with NEW_TASK.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.facebook.com/" + activityDetailCast.externalIds.facebookId));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityFromActivity(activityDetailCast, intent);
                return;
            }
            case 1: {
                ActivityReport activityReport = (ActivityReport) target;

                String reportString = activityReport.reportInput.getText().toString();

                // Blank input does nothing; text reaches the network check only when it is
                // non-empty.
                if (!reportString.isEmpty()) {
                    if (NetworkUtils.isNetworkAvailable(activityReport.getApplicationContext())) {
                        // The query joins two appbase key segments with no separator, then adds
                        // the device id, the reported item's contentId as channel_id, the encoded
                        // report and the package name. For example, a report of bad audio is sent
                        // as bad%20audio.
                        activityReport.new ReportSubmitTask().execute(appbase.getInstance().getApiKey(1) + appbase.getInstance().getApiKey(14) + "&iddevice=" + ActivityReport.deviceId + "&channel_id=" + activityReport.contentId + "&textreport=" + Uri.encode(reportString) + "&pack=" + activityReport.getApplication().getPackageName());
                    } else {
                        // Runs when the text is non-empty but no network is available.
                        toast.ToastUtil.makeText(activityReport, "Please enter some message!", Toast.LENGTH_SHORT, true).show();
                    }
                }
                return;
            }
            case 2: {
                ActivitySetting activitySetting = (ActivitySetting) target;
                Objects.requireNonNull(activitySetting);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // The shared text ends with the store listing address built from this app's own
                // package name, so it follows whatever package the build uses.
                intent.putExtra("android.intent.extra.TEXT", "Watch Movies and TV Shows free, no register require. Install on Play Store now \n https://play.google.com/store/apps/details?id=" + activitySetting.getPackageName());
                intent.setType("text/plain");
                startActivityFromActivity(activitySetting, intent);
                return;
            }
            case 3: {
                ActivitySingle activitySingle = (ActivitySingle) target;
                Objects.requireNonNull(activitySingle);
                ContentValues contentValues = new ContentValues();
                String toastMessage;
                // Toggles the favourite state. An existing id is removed and the icon switches to
                // the add image with an error-coloured toast. Otherwise a row is inserted and the
                // icon switches to the check image with a success-coloured toast.
                if (activitySingle.favoritesStore.isFavourite(activitySingle.movieId)) {
                    activitySingle.favoritesStore.removeFavourite(activitySingle.movieId);
                    activitySingle.favoriteIcon.setImageResource(R.drawable.ic_baseline_add_24);
                    toastMessage = activitySingle.getString(R.string.mylist_remove);
                    toast.ToastUtil.makeText(activitySingle, toastMessage, AppCompatResources.getDrawable(activitySingle, R.drawable.ic_clear_white_24dp), ContextCompat.getColor(activitySingle, R.color.errorColor), ContextCompat.getColor(activitySingle, R.color.defaultTextColor), Toast.LENGTH_SHORT, true, true).show();
                } else {
                    contentValues.put("id", activitySingle.movieId);
                    contentValues.put("title", activitySingle.movieTitle);
                    contentValues.put("imagetmdb", activitySingle.posterUrl);
                    contentValues.put("bgtmdb", activitySingle.backdropUrl);
                    contentValues.put("urlfile", activitySingle.fileUrl);
                    // Adding writes straight to the favourite table through the store's writable
                    // database, whereas removing goes through removeFavourite; the five column
                    // names here must match that table.
                    activitySingle.favoritesStore.getWritableDatabase().insert("favourite", null, contentValues);
                    activitySingle.favoriteIcon.setImageResource(R.drawable.ic_baseline_check_24);
                    toastMessage = activitySingle.getString(R.string.mylist_add);
                    toast.ToastUtil.makeText(activitySingle, toastMessage, AppCompatResources.getDrawable(activitySingle, R.drawable.ic_check_white_24dp), ContextCompat.getColor(activitySingle, R.color.successColor), ContextCompat.getColor(activitySingle, R.color.defaultTextColor), Toast.LENGTH_SHORT, true, true).show();
                }
                return;
            }
            case 4: {
                SimpleExoPlayer simpleExoPlayer = ((PlayerActivity) target).player;
                // Rewinds by 10000 ms from the current position, so a position of 65000 ms becomes
                // 55000 ms.
                simpleExoPlayer.seekTo(simpleExoPlayer.getCurrentPosition() - 10000);
                return;
            }
            case 5: {
                PlayerActivitySeries playerActivitySeries = (PlayerActivitySeries) target;
                // Jumps to the fixed absolute position of 125000 ms whatever the current position,
                // then hides the skip button.
                playerActivitySeries.player.seekTo(125000);
                playerActivitySeries.skipButton.setVisibility(View.GONE);
                return;
            }
            case 6: {
                WallpaperBackdropViewActivity wallpaperBackdropViewActivity = (WallpaperBackdropViewActivity) target;
                // Options are hidden and the loading layout is shown before the image request.
                // That request completes later through BackdropHomeWallpaperTarget.
                wallpaperBackdropViewActivity.hideOptions();
                wallpaperBackdropViewActivity.loadMoreLayout.setVisibility(View.VISIBLE);

                wallpaperBackdropViewActivity.imagePath =
                        (BackdropAdapter.items
                                .get(wallpaperBackdropViewActivity.viewPager
                                        .getCurrentItem()).path.toLowerCase().startsWith("http://")
                                || BackdropAdapter.items.get(wallpaperBackdropViewActivity.viewPager
                                .getCurrentItem()).path.toLowerCase().startsWith("https://")

                                ? new StringBuilder()
                                : new StringBuilder().append("https://image.tmdb.org/t/p/original"))
                                .append(BackdropAdapter.items.get(wallpaperBackdropViewActivity
                                        .viewPager.getCurrentItem()).path)
                                .toString();

                // Glide.with ties the request to this activity's lifecycle.
                RequestBuilder<Bitmap> requestBuilder =
                        Glide.with(wallpaperBackdropViewActivity)
                                .asBitmap();
                requestBuilder.load(wallpaperBackdropViewActivity.imagePath);
                requestBuilder.into(new BackdropHomeWallpaperTarget(wallpaperBackdropViewActivity));
                return;
            }
            case 7: {
                WallpaperViewActivity wallpaperViewActivity = (WallpaperViewActivity) target;
                // Same flow as the backdrop case, using PosterAdapter.items and
                // PosterLockWallpaperTarget.
                wallpaperViewActivity.hideOptions();
                wallpaperViewActivity.loadMoreLayout.setVisibility(View.VISIBLE);

                // Same rule applied to PosterAdapter.items at the pager's current index, which
                // must be within the list.
                wallpaperViewActivity.imagePath = (PosterAdapter.items.get(wallpaperViewActivity.viewPager.getCurrentItem()).path.toLowerCase().startsWith("http://")
                        || PosterAdapter.items.get(wallpaperViewActivity.viewPager.getCurrentItem()).path.toLowerCase().startsWith("https://")
                        ? new StringBuilder()
                        : new StringBuilder().append("https://image.tmdb.org/t/p/original")).append(PosterAdapter.items.get(wallpaperViewActivity.viewPager.getCurrentItem()).path).toString();
                RequestBuilder<Bitmap> requestBuilder = Glide.with(wallpaperViewActivity).asBitmap();
                requestBuilder.load(wallpaperViewActivity.imagePath);
                requestBuilder.into(new PosterLockWallpaperTarget(wallpaperViewActivity));
                return;
            }
            case 8: {
                TopChartSeriesAdapter topChartSeriesAdapter = (TopChartSeriesAdapter) target;

                Objects.requireNonNull(topChartSeriesAdapter);
                // The downloads list starts from the adapter's context before its dialog is
                // cancelled, and cancel also notifies any cancel listener on that dialog.
                Intent downloadsIntent = new Intent(topChartSeriesAdapter.context, ActivityListDownload.class);
                startActivityFromContext(topChartSeriesAdapter.context, downloadsIntent);
                topChartSeriesAdapter.dialog.cancel();
                return;
            }
            case 9: {
                DownloadInfoAdapter.DownloadInfoHolder downloadInfoHolder = (DownloadInfoAdapter.DownloadInfoHolder) target;
                // Logs the stored file path under the datadir tag before launching.
                Log.w("datadir", downloadInfoHolder.downloadInfo.path);
                // The holder's outer adapter supplies the Context. The offline player receives the
                // file path as furl and the title as Title, and the keys are case-sensitive.
                Intent intent = new Intent(downloadInfoHolder.outer.context, ActivityPlayerOffline.class);

                intent.putExtra("furl", downloadInfoHolder.downloadInfo.path);
                intent.putExtra("Title", downloadInfoHolder.downloadInfo.title);
                startActivityFromContext(downloadInfoHolder.outer.context, intent);

                return;
            }
            // Reached only by kind 10, which the TvSeriesFragment constructor sets.
            default: {
                TvSeriesFragment tvSeriesFragment = (TvSeriesFragment) target;

                // Throws NullPointerException before building the intent if the fragment is null.
                Objects.requireNonNull(tvSeriesFragment);
                // Opens the ActivitySplash.bannerLeft address in an external viewer.
                startActivityFromFragment(tvSeriesFragment, new Intent(Intent.ACTION_VIEW, Uri.parse(ActivitySplash.bannerLeft)));
            }
        }
    }

    /**
     * Kind codes run from 0 to 10; the holder constructor takes 9 and the adapter 8, out of
     * declaration order.
     */
    public ClickHandler(ActivityDetailCast activity) {
        this.kind = 0;
        this.target = activity;
    }

    public ClickHandler(ActivityReport activity) {
        this.kind = 1;
        this.target = activity;
    }

    public ClickHandler(ActivitySetting activity) {
        this.kind = 2;
        this.target = activity;
    }

    public ClickHandler(ActivitySingle activity) {
        this.kind = 3;
        this.target = activity;
    }

    public ClickHandler(PlayerActivity activity) {
        this.kind = 4;
        this.target = activity;
    }

    public ClickHandler(PlayerActivitySeries activity) {
        this.kind = 5;
        this.target = activity;
    }

    public ClickHandler(WallpaperBackdropViewActivity activity) {
        this.kind = 6;
        this.target = activity;
    }

    public ClickHandler(WallpaperViewActivity activity) {
        this.kind = 7;
        this.target = activity;
    }

    public ClickHandler(DownloadInfoAdapter.DownloadInfoHolder holder) {
        this.kind = 9;
        this.target = holder;
    }

    public ClickHandler(TopChartSeriesAdapter adapter) {
        this.kind = 8;
        this.target = adapter;
    }

    public ClickHandler(TvSeriesFragment fragment) {
        this.kind = 10;
        this.target = fragment;
    }

    // Logs the call and starts the activity unless the intent is null.
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        // Logging happens before the null check, so a skipped launch still leaves a log line.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Context variant, used by the adapter and holder cases, which hold no Activity.
     */
    public static void startActivityFromContext(Context context, Intent intent) {

        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Fragment variant, used by the default case; startActivity needs the fragment to be attached
     * to a host.
     */
    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
