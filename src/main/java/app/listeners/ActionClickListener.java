/*
 * Routes a button click to one of ten screen-specific actions. Each constructor stores its screen,
 * adapter, view holder or fragment in target and fixes a matching kind code. onClick switches on
 * that code and casts target back to the type the constructor took. The actions open an external
 * profile page, submit a typed request, dismiss dialogs, launch the series player, fetch an image
 * for a wallpaper, open the downloads list, drive a download's state and open a banner address.
 * Activity launches go through three static helpers that write a log line and then start the
 * intent only when it is non-null.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.appbase;
import com.selvatia.gomoviesonline.mainui.activity.ActivityDetailCast;
import com.selvatia.gomoviesonline.mainui.activity.ActivityListDownload;
import com.selvatia.gomoviesonline.mainui.activity.ActivityRequest;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySetting;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingleSeries;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;
import com.selvatia.gomoviesonline.mainui.activity.WallpaperBackdropViewActivity;
import com.selvatia.gomoviesonline.mainui.activity.WallpaperViewActivity;
import com.safedk.android.utils.Logger;

import java.util.Objects;

import app.callback.NetworkUtils;
import app.movies.ui.BackdropAdapter;
import app.movies.ui.DownloadListAdapter;
import app.movies.ui.PosterAdapter;
import app.movies.ui.TopTenMovieAdapter;
import app.home.HomeFragment;
import app.home.TvSeriesFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which target's click action runs.
    public final int kind;
    /**
     * Held as Object so one listener type can serve every screen; the cast in onClick is valid
     * only because kind was set by the same constructor that set this field.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        // A cast that disagrees with the stored kind would throw ClassCastException, so any new
        // target type needs its own constructor, kind value and case.
        switch (kind) {
            case 0: {
                ActivityDetailCast activityDetailCast = (ActivityDetailCast) target;
                Objects.requireNonNull(activityDetailCast);
                // The profile address is the public Twitter site plus the cast member's twitterId;
                // setFlags replaces every existing flag with NEW_TASK rather than adding to them.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + activityDetailCast.externalIds.twitterId));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityFromActivity(activityDetailCast, intent);
                return;
            }
            case 1: {
                ActivityRequest activityRequest = (ActivityRequest) target;

                String requestString = activityRequest.requestInput.getText().toString();

                // Empty input returns without any feedback; only non-empty text reaches the
                // network check.
                if (!requestString.isEmpty()) {
                    if (NetworkUtils.isNetworkAvailable(activityRequest.getApplicationContext())) {
                        // The query is two appbase key segments joined with no separator, then the
                        // device id, the package name, the encoded text and the running package
                        // name. Uri.encode escapes reserved characters, so a request of hello
                        // world is sent as hello%20world.
                        activityRequest.new RequestSubmitTask().execute(appbase.getInstance().getApiKey(1) + appbase.getInstance().getApiKey(17) +

                                "&iddevice=" + ActivityRequest.deviceId + "&pack=" + ActivityRequest.packageName + "&textrequest=" + Uri.encode(requestString) + "&pack=" + activityRequest.getApplication().getPackageName());
                    } else {
                        // Reached only for non-empty text when no network is available.
                        Toast.makeText(activityRequest, R.string.message, Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            case 2: {
                ActivitySetting settingActivity = (ActivitySetting) target;
                // Closes the dialog the settings screen owns; that dialog must already exist, or
                // this throws NullPointerException.
                settingActivity.dialog.dismiss();

                return;
            }
            case 3: {
                ActivitySingleSeries activitySingleSeries = (ActivitySingleSeries) target;
                Objects.requireNonNull(activitySingleSeries);
                // Every database lookup below is keyed by the activity's tmdbId, while title,
                // poster and season count come from firstEpisode. Each extra is sent as a String,
                // so numeric values such as season and episode arrive as text.
                Intent intent = new Intent(activitySingleSeries, PlayerActivitySeries.class);
                intent.putExtra("idtmdb", String.valueOf(activitySingleSeries.database.getTmdbId(activitySingleSeries.tmdbId)));
                intent.putExtra("id_episode", String.valueOf(activitySingleSeries.database.getEpisodeId(activitySingleSeries.tmdbId)));
                intent.putExtra("Duration", String.valueOf(activitySingleSeries.database.getDuration(activitySingleSeries.tmdbId)));
                intent.putExtra("url", String.valueOf(activitySingleSeries.database.getUrl(activitySingleSeries.tmdbId)));
                intent.putExtra("title", String.valueOf(activitySingleSeries.firstEpisode.title));
                intent.putExtra("season", String.valueOf(activitySingleSeries.database.getSeason(activitySingleSeries.tmdbId)));
                intent.putExtra("episode", String.valueOf(activitySingleSeries.database.getEpisode(activitySingleSeries.tmdbId)));
                intent.putExtra("posterseries", String.valueOf(activitySingleSeries.firstEpisode.poster));
                intent.putExtra("number_season", String.valueOf(activitySingleSeries.firstEpisode.numberSeason));
                // addFlags keeps any flags already on the intent, unlike setFlags in the profile
                // case.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityFromActivity(activitySingleSeries, intent);
                return;
            }
            case 4: {
                WallpaperBackdropViewActivity wallpaperBackdropViewActivity = (WallpaperBackdropViewActivity) target;
                // Options are hidden and the loading layout is shown before the bitmap request,
                // which finishes through BackdropLockWallpaperTarget.
                wallpaperBackdropViewActivity.hideOptions();
                wallpaperBackdropViewActivity.loadMoreLayout.setVisibility(View.VISIBLE);

                wallpaperBackdropViewActivity.imagePath =
                        (BackdropAdapter.items.get(wallpaperBackdropViewActivity.viewPager
                                .getCurrentItem()).path.toLowerCase().startsWith("http://")
                                || BackdropAdapter.items.get(wallpaperBackdropViewActivity.viewPager
                                .getCurrentItem()).path.toLowerCase().startsWith("https://")
                                ? new StringBuilder()
                                : new StringBuilder().append("https://image.tmdb.org/t/p/original"))
                                .append(BackdropAdapter.items.get(wallpaperBackdropViewActivity
                                        .viewPager.getCurrentItem()).path)
                                .toString();
                // Glide.with ties the request to this activity's lifecycle, so the bitmap is not
                // delivered after the activity is destroyed.
                RequestBuilder<Bitmap> requestBuilder = Glide.with(wallpaperBackdropViewActivity).asBitmap();
                requestBuilder.load(wallpaperBackdropViewActivity.imagePath);
                requestBuilder.into(new BackdropLockWallpaperTarget(wallpaperBackdropViewActivity));
                return;
            }
            case 5: {
                WallpaperViewActivity wallpaperViewActivity = (WallpaperViewActivity) target;
                // Same flow as the backdrop case, using PosterAdapter.items and PosterWallpaperLegacyTarget.
                wallpaperViewActivity.hideOptions();
                wallpaperViewActivity.loadMoreLayout.setVisibility(View.VISIBLE);

                // Same prefix rule as the backdrop case. A path like /p.jpg gains the
                // original-size base, and a full http or https address is used as is.
                wallpaperViewActivity.imagePath = (PosterAdapter.items.get(wallpaperViewActivity.viewPager.getCurrentItem()).path.toLowerCase().startsWith("http://")
                        || PosterAdapter.items.get(wallpaperViewActivity.viewPager.getCurrentItem()).path.toLowerCase().startsWith("https://")
                        ? new StringBuilder()
                        : new StringBuilder().append("https://image.tmdb.org/t/p/original")).append(PosterAdapter.items.get(wallpaperViewActivity.viewPager.getCurrentItem()).path).toString();
                RequestBuilder<Bitmap> requestBuilder = Glide.with(wallpaperViewActivity).asBitmap();
                requestBuilder.load(wallpaperViewActivity.imagePath);
                requestBuilder.into(new PosterWallpaperLegacyTarget(wallpaperViewActivity));
                return;
            }
            case 6: {
                TopTenMovieAdapter topTenAdapter = (TopTenMovieAdapter) target;

                Objects.requireNonNull(topTenAdapter);
                // The downloads list is launched from the adapter's context first, and the offline
                // dialog is closed only afterwards.
                Intent downloadsIntent = new Intent(topTenAdapter.context, ActivityListDownload.class);
                startActivityFromContext(topTenAdapter.context, downloadsIntent);
                // cancel, unlike dismiss, also notifies any cancel listener set on the dialog.
                topTenAdapter.offlineDialog.cancel();
                return;
            }
            case 7: {
                // The view holder may have no download bound yet; a null downloadInfo makes the
                // click do nothing.
                app.download.DownloadInfo downloadInfo = ((DownloadListAdapter.DownloadViewHolder) target).downloadInfo;
                if (downloadInfo == null) {
                    return;
                }
                // States 0, 4 and 6 share one action, gated by canResume(). States 1 to 3 share
                // another, 5 has its own, and any other value does nothing.
                switch (downloadInfo.status) {
                    case 0:
                    case 4:
                    case 6:
                        // The shared download manager is read from a static holder and cast to its
                        // implementation. When canResume() returns false, the click is ignored.
                        app.download.DownloadManagerImpl downloadManager = (app.download.DownloadManagerImpl) app.download.DownloadManagerHolder.instance;
                        if (downloadManager.canResume()) {
                            downloadManager.enqueue(downloadInfo);
                        }
                        return;
                    case 1:
                    case 2:
                    case 3:
                        ((app.download.DownloadManagerImpl) app.download.DownloadManagerHolder.instance).pause(downloadInfo);
                        return;
                    case 5:
                        ((app.download.DownloadManagerImpl) app.download.DownloadManagerHolder.instance).remove(downloadInfo);
                        return;
                }
                return;
            }
            case 8: {
                HomeFragment homeFragment = (HomeFragment) target;

                // requireNonNull throws NullPointerException before the intent is built if the
                // fragment is null.
                Objects.requireNonNull(homeFragment);
                // Opens the ActivitySplash.bannerLeft address in an external viewer.
                startActivityFromFragment(homeFragment, new Intent(Intent.ACTION_VIEW, Uri.parse(ActivitySplash.bannerLeft)));
                return;
            }
            // Reached only by kind 9, which the TvSeriesFragment constructor sets. It closes that
            // fragment's rating dialog.
            default: {
                ((TvSeriesFragment) target).ratingDialog.dismiss();
            }
        }
    }

    /**
     * Each constructor pairs one target type with a fixed, unique kind code, which is what lets
     * onClick trust its cast.
     */
    public ActionClickListener(ActivityDetailCast activity) {
        this.kind = 0;
        this.target = activity;
    }

    public ActionClickListener(ActivityRequest activity) {
        this.kind = 1;
        this.target = activity;
    }

    public ActionClickListener(ActivitySetting activity) {
        this.kind = 2;
        this.target = activity;
    }

    public ActionClickListener(ActivitySingleSeries activity) {
        this.kind = 3;
        this.target = activity;
    }

    public ActionClickListener(WallpaperBackdropViewActivity activity) {
        this.kind = 4;
        this.target = activity;
    }

    public ActionClickListener(WallpaperViewActivity activity) {
        this.kind = 5;
        this.target = activity;
    }

    /**
     * The view holder gets kind 7 and the adapter below gets 6, so the code values do not follow
     * declaration order.
     */
    public ActionClickListener(DownloadListAdapter.DownloadViewHolder holder) {
        this.kind = 7;
        this.target = holder;
    }

    public ActionClickListener(TopTenMovieAdapter adapter) {
        this.kind = 6;
        this.target = adapter;
    }

    public ActionClickListener(TvSeriesFragment fragment) {
        this.kind = 9;
        this.target = fragment;
    }

    public ActionClickListener(HomeFragment fragment) {
        this.kind = 8;
        this.target = fragment;
    }

    // Logs the call and starts the activity unless the intent is null.
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        // The log line is written before the null check, so a skipped launch still leaves a log
        // entry.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Variant for a plain Context, used by the adapter case, which holds no Activity reference.
     */
    public static void startActivityFromContext(Context context, Intent intent) {

        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Variant for a Fragment, used by the home fragment's banner action; startActivity needs the
     * fragment to be attached to a host.
     */
    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
