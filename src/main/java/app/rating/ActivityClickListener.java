/*
 * One click listener shared by many screens: each constructor stores its target and a fixed kind
 * code, and onClick branches on that code to act on the target. The actions include navigating,
 * expanding a cast bio, opening subtitle pickers, starting the series player with the saved
 * episode, sending a support report, loading a backdrop as wallpaper, opening the download list or
 * manager, opening notification settings, and showing the rating dialog. The target is held as
 * Object and cast back in onClick, so the kind must always match the stored type. The static start
 * helpers log a fixed line and then start an intent from an activity, context or fragment.
 */
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.appbase;
import com.selvatia.gomoviesonline.mainui.activity.ActivityDetailCast;
import com.selvatia.gomoviesonline.mainui.activity.ActivityListDownload;
import com.selvatia.gomoviesonline.mainui.activity.ActivityPlayerOffline;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingle;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingleSeries;
import com.selvatia.gomoviesonline.mainui.activity.DownloadManagerActivity;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivity;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;
import com.selvatia.gomoviesonline.mainui.activity.SupportActivity;
import com.selvatia.gomoviesonline.mainui.activity.WallpaperBackdropViewActivity;
import com.safedk.android.utils.Logger;

import java.util.Objects;

import app.download.DownloadInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.callback.NetworkUtils;

import app.home.HomeFragment;
import app.home.SettingsFragment;

import app.listeners.BackdropWallpaperLegacyTarget;
import app.listeners.ButtonClickListener;
import app.listeners.SeriesOptionsKeyListener;

import app.movies.ui.BackdropAdapter;
import app.movies.ui.HomeMovieAdapter;
import app.movies.ui.SeriesPlayerSubtitleAdapter;
import app.movies.ui.TopTenSeriesAdapter;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; each constructor sets one value from 0 to 13 tied to its
     * parameter type, not in declaration order.
     */
    public final int kind;
    /**
     * The object onClick acts on, cast back to the type its kind implies.
     */
    public final Object target;

    public ActivityClickListener(DownloadInfo downloadInfo) {
        this.kind = 11;
        this.target = downloadInfo;
    }

    public ActivityClickListener(HomeFragment homeFragment) {
        this.kind = 13;
        this.target = homeFragment;
    }

    public ActivityClickListener(HomeMovieAdapter homeMovieAdapter) {
        this.kind = 9;
        this.target = homeMovieAdapter;
    }

    public ActivityClickListener(NavDirections navDirections) {
        this.kind = 0;
        this.target = navDirections;
    }

    public ActivityClickListener(SettingsFragment settingsFragment) {
        this.kind = 12;
        this.target = settingsFragment;
    }

    public ActivityClickListener(TopTenSeriesAdapter topTenAdapter) {
        this.kind = 10;
        this.target = topTenAdapter;
    }

    public ActivityClickListener(ActivityDetailCast activityDetailCast) {
        this.kind = 1;
        this.target = activityDetailCast;
    }

    public ActivityClickListener(ActivityPlayerOffline activityPlayerOffline) {
        this.kind = 2;
        this.target = activityPlayerOffline;
    }

    public ActivityClickListener(ActivitySingle activitySingle) {
        this.kind = 3;
        this.target = activitySingle;
    }

    public ActivityClickListener(ActivitySingleSeries activitySingleSeries) {
        this.kind = 4;
        this.target = activitySingleSeries;
    }

    public ActivityClickListener(PlayerActivity playerActivity) {
        this.kind = 5;
        this.target = playerActivity;
    }

    public ActivityClickListener(PlayerActivitySeries playerActivitySeries) {
        this.kind = 6;
        this.target = playerActivitySeries;
    }

    public ActivityClickListener(SupportActivity supportActivity) {
        this.kind = 7;
        this.target = supportActivity;
    }

    public ActivityClickListener(WallpaperBackdropViewActivity wallpaperBackdropViewActivity) {
        this.kind = 8;
        this.target = wallpaperBackdropViewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The branches nest: kind 3 is handled in the last else, kind 9 under "kind != 9", and kind
        // 13 is what is left after 11 and 12.
        int kind = this.kind;
        if (kind == 0) {
            // kind 0: the NavController is found from the clicked view, so that view must sit
            // inside a navigation host.
            Navigation.findNavController(view).navigate((NavDirections) this.target);
        } else if (kind == 1) {
            ActivityDetailCast activityDetailCast = (ActivityDetailCast) this.target;
            // Swapping the buttons and setting max lines to Integer.MAX_VALUE shows the whole bio.
            activityDetailCast.moreTextButton.setVisibility(View.GONE);
            activityDetailCast.lessTextButton.setVisibility(View.VISIBLE);
            activityDetailCast.bioText.setMaxLines(Integer.MAX_VALUE);
        } else if (kind == 2) {
            // Pauses and opens the subtitle panel.
            ((ActivityPlayerOffline) this.target).player.setPlayWhenReady(false);
            ((ActivityPlayerOffline) this.target).findViewById(R.id.lay_sub).setVisibility(View.VISIBLE);
        } else if (kind != 3) {
            if (kind == 4) {
                // kind 4 starts the series player for the saved episode of this series.
                ActivitySingleSeries activitySingleSeries = (ActivitySingleSeries) this.target;
                Objects.requireNonNull(activitySingleSeries);
                Intent intent = new Intent(activitySingleSeries, PlayerActivitySeries.class);
                // Episode id, duration, url, season and episode come from the database for the
                // series' tmdbId; title, poster and numberSeason come from firstEpisode, which
                // must already be loaded. Every extra goes in as a String through String.valueOf.
                intent.putExtra("idtmdb", String.valueOf(activitySingleSeries.database.getTmdbId(activitySingleSeries.tmdbId)));
                intent.putExtra("id_episode", String.valueOf(activitySingleSeries.database.getEpisodeId(activitySingleSeries.tmdbId)));
                intent.putExtra("Duration", String.valueOf(activitySingleSeries.database.getDuration(activitySingleSeries.tmdbId)));
                intent.putExtra("url", String.valueOf(activitySingleSeries.database.getUrl(activitySingleSeries.tmdbId)));
                intent.putExtra("title", String.valueOf(activitySingleSeries.firstEpisode.title));
                intent.putExtra("season", String.valueOf(activitySingleSeries.database.getSeason(activitySingleSeries.tmdbId)));
                intent.putExtra("episode", String.valueOf(activitySingleSeries.database.getEpisode(activitySingleSeries.tmdbId)));
                intent.putExtra("posterseries", String.valueOf(activitySingleSeries.firstEpisode.poster));
                intent.putExtra("number_season", String.valueOf(activitySingleSeries.firstEpisode.numberSeason));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startFromActivity(activitySingleSeries, intent);
            } else if (kind == 5) {
                ((PlayerActivity) this.target).dialog.dismiss();
            } else if (kind == 6) {
                PlayerActivitySeries playerActivitySeries = (PlayerActivitySeries) this.target;
                Objects.requireNonNull(playerActivitySeries);
                // kind 6 builds a new subtitle dialog on every click and replaces the one stored
                // on the activity.
                playerActivitySeries.dialog = new Dialog(playerActivitySeries, R.style.Theme_DialogSub);
                Window window = playerActivitySeries.dialog.getWindow();
                // FEATURE_NO_TITLE must be requested before setContentView below, or the call throws.
                playerActivitySeries.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                playerActivitySeries.dialog.setCancelable(true);
                // The window is transparent, so only the layout's own background shows.
                playerActivitySeries.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The window fills the screen, is centered, and has FLAG_FULLSCREEN cleared from
                // its flags before the attributes are applied.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                attributes.gravity = Gravity.CENTER;
                attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                window.setAttributes(attributes);
                playerActivitySeries.dialog.setCancelable(true);
                playerActivitySeries.dialog.setContentView(R.layout.dialog_list_sub);
                // subtitleRecycler is static, so each open overwrites it for every instance.
                PlayerActivitySeries.subtitleRecycler = (RecyclerView) playerActivitySeries.dialog.findViewById(R.id.rv_subtitle);
                playerActivitySeries.closeSubtitleIcon = (ImageView) playerActivitySeries.dialog.findViewById(R.id.closesub);
                // The adapter shows whatever the static subtitles list holds when the dialog
                // opens.
                SeriesPlayerSubtitleAdapter subtitleAdapter = new SeriesPlayerSubtitleAdapter(playerActivitySeries, PlayerActivitySeries.subtitles);
                PlayerActivitySeries.subtitleRecycler.setAdapter(subtitleAdapter);
                PlayerActivitySeries.subtitleRecycler.setHasFixedSize(false);
                PlayerActivitySeries.subtitleRecycler.setNestedScrollingEnabled(false);
                // false means the list is not reversed.
                PlayerActivitySeries.subtitleRecycler.setLayoutManager(new LinearLayoutManager(playerActivitySeries, LinearLayoutManager.VERTICAL, false));
                // The close icon and key presses are handled by separate listeners bound to this
                // activity, set before show so they are active as soon as the dialog appears.
                playerActivitySeries.closeSubtitleIcon.setOnClickListener(new ButtonClickListener(playerActivitySeries));
                playerActivitySeries.dialog.setOnKeyListener(new SeriesOptionsKeyListener(playerActivitySeries));
                playerActivitySeries.dialog.show();
            } else if (kind == 7) {
                SupportActivity supportActivity = (SupportActivity) this.target;
                // kind 7 reads the three inputs; an empty message does nothing, and with no
                // network a toast is shown instead of sending.
                String message = supportActivity.messageInput.getText().toString();
                String name = supportActivity.nameInput.getText().toString();
                String email = supportActivity.emailInput.getText().toString();
                if (!message.isEmpty()) {
                    if (NetworkUtils.isNetworkAvailable(supportActivity.getApplicationContext())) {
                        // The request URL joins two keys from the app instance with query
                        // parameters; name, email and message are URL-encoded, while the device id
                        // and package name are appended as they are. The task is an inner class of
                        // the activity.
                        supportActivity.new ReportSubmitTask().execute(appbase.getInstance().getApiKey(1) + appbase.getInstance().getApiKey(14) + "&iddevice=" + SupportActivity.androidId + "&name=" + android.net.Uri.encode(name) + "&email=" + android.net.Uri.encode(email) + "&pack=" + SupportActivity.packageName + "&textreport=" + android.net.Uri.encode(message));
                    } else {
                        Toast.makeText(supportActivity, R.string.message, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (kind == 8) {
                WallpaperBackdropViewActivity wallpaperBackdropViewActivity = (WallpaperBackdropViewActivity) this.target;
                // kind 8 loads the current backdrop full size for the wallpaper, showing progress
                // while it loads.
                wallpaperBackdropViewActivity.hideOptions();
                wallpaperBackdropViewActivity.loadMoreLayout.setVisibility(View.VISIBLE);
                // The pager index is used on BackdropAdapter.items, so that list must hold the
                // same items the pager shows.
                String backdropPath = BackdropAdapter.items.get(wallpaperBackdropViewActivity.viewPager.getCurrentItem()).path;
                // Full URLs are used as they are, TMDB paths get the image host prefix
                wallpaperBackdropViewActivity.imagePath = backdropPath.toLowerCase().startsWith("http://")
                        || backdropPath.toLowerCase().startsWith("https://")
                        ? backdropPath : "https://image.tmdb.org/t/p/original" + backdropPath;
                // Glide loads the image as a Bitmap and hands the result to a target bound to this
                // activity.
                RequestBuilder<Bitmap> requestBuilder = Glide.with(wallpaperBackdropViewActivity).asBitmap();
                requestBuilder.load(wallpaperBackdropViewActivity.imagePath);
                requestBuilder.into(new BackdropWallpaperLegacyTarget(wallpaperBackdropViewActivity));
            } else if (kind != 9) {
                if (kind != 10) {
                    if (kind == 11) {
                        Objects.requireNonNull((DownloadInfo) this.target);
                    } else if (kind == 12) {
                        SettingsFragment settingsFragment = (SettingsFragment) this.target;
                        Objects.requireNonNull(settingsFragment);
                        // kind 12 opens the download manager; the intent's context comes from
                        // getActivity, so the fragment must be attached.
                        startFromFragment(settingsFragment, new Intent(settingsFragment.getActivity(), DownloadManagerActivity.class));
                    } else {
                        HomeFragment homeFragment = (HomeFragment) this.target;
                        // Any kind not matched above ends here; only the HomeFragment constructor
                        // sets such a value, 13.
                        homeFragment.showRatingDialog();
                    }
                } else {
                    // kinds 10 and 9 do the same work for different adapters: open the download
                    // list from the adapter's context, then cancel that adapter's dialog.
                    TopTenSeriesAdapter topTenAdapter = (TopTenSeriesAdapter) this.target;
                    Objects.requireNonNull(topTenAdapter);
                    Intent intent = new Intent(topTenAdapter.context, ActivityListDownload.class);
                    // No FLAG_ACTIVITY_NEW_TASK is added here, so this relies on the adapter's
                    // context being an Activity.
                    startFromContext(topTenAdapter.context, intent);
                    topTenAdapter.dialog.cancel();
                }
            } else {
                HomeMovieAdapter homeMovieAdapter = (HomeMovieAdapter) this.target;
                Objects.requireNonNull(homeMovieAdapter);
                Intent intent = new Intent(homeMovieAdapter.context, ActivityListDownload.class);
                startFromContext(homeMovieAdapter.context, intent);
                homeMovieAdapter.dialog.cancel();
            }
        } else {
            ActivitySingle activitySingle = (ActivitySingle) this.target;
            Objects.requireNonNull(activitySingle);
            // From Android 8.0 the settings screen is addressed by the package extra; older
            // versions get package and uid extras instead. Exactly one of the two branches runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startFromActivity(activitySingle, new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", activitySingle.getPackageName()));
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", activitySingle.getPackageName());
                intent.putExtra("app_uid", activitySingle.getApplicationInfo().uid);
                startFromActivity(activitySingle, intent);
            }
            // The notification dialog is cancelled after the settings intent is started.
            activitySingle.notifDialog.cancel();
        }
    }

    /**
     * Logs a fixed debug line, then starts the intent from the activity; a null intent is skipped
     * after the log.
     */
    public static void startFromActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Same as startFromActivity but through a Context; a non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK on the intent.
     */
    public static void startFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Same as startFromActivity but through a Fragment, which must be attached to start an
     * activity.
     */
    public static void startFromFragment(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
