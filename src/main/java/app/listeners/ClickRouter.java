/*
 * Routes clicks from many screens and adapters through a single View.OnClickListener. Each
 * constructor records the receiving object together with a fixed kind code. onClick switches on
 * that code, casts the object back to its matching type, and runs that screen's action. The
 * actions include opening pages, clearing search history, seeking, launching the player with
 * extras, saving a wallpaper through Glide, and starting, pausing or removing a download. The two
 * static helpers log each launch and ignore a null intent.
 */
package app.listeners;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.selvatia.gomoviesonline.mainui.activity.ActivityDetailCast;
import com.selvatia.gomoviesonline.mainui.activity.ActivityHomeSearch;
import com.selvatia.gomoviesonline.mainui.activity.ActivityListDownload;
import com.selvatia.gomoviesonline.mainui.activity.ActivityPlayerOffline;
import com.selvatia.gomoviesonline.mainui.activity.ActivityPrivacy;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySetting;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingle;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingleSeries;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivity;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;
import com.selvatia.gomoviesonline.mainui.activity.WallpaperBackdropViewActivity;
import com.selvatia.gomoviesonline.mainui.activity.WallpaperViewActivity;
import com.safedk.android.utils.Logger;

import java.util.Iterator;

import app.download.DownloadInfo;
import app.download.DownloadManagerHolder;
import app.download.DownloadManagerImpl;
import app.movies.ui.DownloadInfoAdapter;
import app.movies.ui.PosterAdapter;
import app.movies.ui.ShowListAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class ClickRouter implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Constructors set it to 0–10, and any value not matched by 0–9
     * falls to the default branch, which treats target as a DownloadInfoHolder.
     */
    public final int kind;

    /**
     * Holds whatever the constructor received. onClick casts it to the type implied by kind, so
     * kind and target must always be set together.
     */
    public final Object target;

        /**
         * Every constructor pairs one parameter type with one kind code. Both fields are final, so
         * the cast chosen in onClick always matches the stored object.
         */
        public ClickRouter(ActivityDetailCast target) {
            this.kind = 0;
            this.target = target;
        }

        public ClickRouter(ActivityHomeSearch target) {
            this.kind = 1;
            this.target = target;
        }

        public ClickRouter(ActivityPlayerOffline target) {
            this.kind = 2;
            this.target = target;
        }

        public ClickRouter(ActivitySetting target) {
            this.kind = 3;
            this.target = target;
        }

        public ClickRouter(ActivitySingle target) {
            this.kind = 4;
            this.target = target;
        }

        public ClickRouter(ActivitySingleSeries target) {
            this.kind = 5;
            this.target = target;
        }

        public ClickRouter(PlayerActivity target) {
            this.kind = 6;
            this.target = target;
        }

        public ClickRouter(WallpaperBackdropViewActivity target) {
            this.kind = 7;
            this.target = target;
        }

        public ClickRouter(WallpaperViewActivity target) {
            this.kind = 8;
            this.target = target;
        }

        public ClickRouter(ShowListAdapter target) {
            this.kind = 9;
            this.target = target;
        }

        public ClickRouter(DownloadInfoAdapter.DownloadInfoHolder target) {
            this.kind = 10;
            this.target = target;
        }

        @Override
        public final void onClick(View view) {
            switch (this.kind) {
                case 0:
                    ActivityDetailCast activityDetailCast = (ActivityDetailCast) this.target;
                    // getClass() here only dereferences the target, so a null target fails with
                    // NullPointerException before any intent is built.
                    activityDetailCast.getClass();
                    // Opens the cast member's profile page, built from externalIds.tiktokId.
                    startActivityFromActivity(activityDetailCast, new Intent("android.intent.action.VIEW", Uri.parse("https://www.tiktok.com/@" + activityDetailCast.externalIds.tiktokId)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return;
                case 1:
                    ActivityHomeSearch activityHomeSearch = (ActivityHomeSearch) this.target;
                    // Passing null as the where clause deletes every row in historysearch. The
                    // database is closed before the history views are hidden.
                    SQLiteDatabase database = activityHomeSearch.historyStore.getWritableDatabase();
                    database.delete("historysearch",null, null);
                    database.close();
                    activityHomeSearch.historyLayout.setVisibility(View.GONE);
                    activityHomeSearch.historyList.setVisibility(View.GONE);
                    return;
                case 2:
                    ActivityPlayerOffline activityPlayerOffline = (ActivityPlayerOffline) this.target;
                    // Moves playback back 10,000 ms (ten seconds) from the current position.
                    activityPlayerOffline.player.seekTo(activityPlayerOffline.player.getCurrentPosition() - 10000);
                    return;
                case 3:
                    ActivitySetting activitySetting = (ActivitySetting) this.target;
                    activitySetting.getClass();
                    startActivityFromActivity(activitySetting, new Intent(activitySetting, ActivityPrivacy.class));
                    return;
                case 4:
                    ActivitySingle activitySingle = (ActivitySingle) this.target;
                    // Removing any earlier rows first leaves the table holding only this title's
                    // subtitles, each with its entry's index as id.
                    int subtitleCount = activitySingle.subtitleStore.getSubtitleCount();
                    // Clearing is skipped when the table already holds no rows.
                    if (subtitleCount >= 1) {
                        activitySingle.subtitleStore.clearSubtitles();
                    }
                    // Example: "English-a/en.srt~French-b/fr-x.srt" gives ids 0 and 1, with titles
                    // "English" and "French" and urls "a/en.srt" and "b/fr-x.srt". The limit of 2
                    // keeps later hyphens inside the url.
                    String[] subtitleEntries = activitySingle.subtitle.split("~");
                    for (int i = 0; i < subtitleEntries.length; i++) {
                        // The title ends at the first "-" and the rest is the url; an entry
                        // without a "-" (as an empty subtitle string gives) is skipped.
                        String[] entryParts = subtitleEntries[i].split("-", 2);
                        // Skipping leaves a gap in ids, because each id comes from the entry's
                        // position in the split array and not from a count of inserted rows.
                        if (entryParts.length < 2) continue;
                        String subtitleTitle = entryParts[0];
                        String subtitleUrl = entryParts[1];
                        ContentValues values = new ContentValues(); // create values to store
                        values.put("id", i); // row index
                        values.put("title", subtitleTitle); // put title
                        values.put("url", subtitleUrl); // put url
                        activitySingle.subtitleStore.getWritableDatabase().insert("subtitle", null, values); // insert row
                    }

                    // The player later receives this url as the "furl" extra.
                    activitySingle.pendingUrl = activitySingle.currentChannel.url;

                    // The play card is toggled only when the splash status equals "ada". An empty
                    // url hides the card and any other url shows it.
                    if(ActivitySplash.playStatus.equals("ada")) {
                        if(activitySingle.pendingUrl.equals("")){
                            activitySingle.playCard.setVisibility(View.GONE);
                        } else {
                            activitySingle.playCard.setVisibility(View.VISIBLE);
                        }
                    }

                    // Below API 33 the app checks notification state itself and either starts the
                    // player or shows a dialog. From API 33 on, the permission request below is
                    // used instead, and the two version blocks never both run.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        // notifications count as enabled only if no channel is blocked
                        boolean notificationsEnabled = false;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationManager notificationManager = (NotificationManager) activitySingle.getApplicationContext().getSystemService("notification");
                            // On API 26+ the app-wide switch must be on too. The loop ends at the
                            // first channel with IMPORTANCE_NONE and leaves the flag false, so
                            // three channels with one blocked still count as disabled.
                            if (notificationManager.areNotificationsEnabled()) {
                                Iterator<NotificationChannel> it = notificationManager.getNotificationChannels().iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        notificationsEnabled = true;
                                        break;
                                    } else if (it.next().getImportance() == NotificationManager.IMPORTANCE_NONE) {
                                        break;

                                    }
                                }
                            }
                        } else {
                            // Before API 26 there are no channels, so only the compat app-wide
                            // check is used.
                            notificationsEnabled = NotificationManagerCompat.from(activitySingle.getApplicationContext()).areNotificationsEnabled();
                        }
                        if (notificationsEnabled) {
                            // The player reads these extras by key, so the key strings here must
                            // match what PlayerActivity expects.
                            Intent intent = new Intent(activitySingle, PlayerActivity.class);
                            intent.putExtra("idmov", activitySingle.movieId);
                            intent.putExtra("furl", activitySingle.pendingUrl);
                            intent.putExtra("Title", activitySingle.currentChannel.title);
                            intent.putExtra("ImageTMDB", activitySingle.posterUrl);
                            intent.putExtra("Duration", activitySingle.resumePosition);
                            intent.putExtra("Subtitle", activitySingle.subtitle);
                            startActivityFromActivity(activitySingle, intent);
                        } else {
                            activitySingle.showNotifDialog();
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The permission result goes to the launcher's registered callback, and
                        // the player is not started from this branch.
                        activitySingle.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    }
                    return;
                case 5:
                    ActivitySingleSeries activitySingleSeries = (ActivitySingleSeries) this.target;
                    activitySingleSeries.getClass();
                    Intent seriesIntent = new Intent(activitySingleSeries, PlayerActivitySeries.class);
                    // Every value is looked up by tmdbId and passed through String.valueOf, so the
                    // series player receives all nine extras as strings.
                    seriesIntent.putExtra("idtmdb", String.valueOf(activitySingleSeries.database.getTmdbId(activitySingleSeries.tmdbId)));
                    seriesIntent.putExtra("id_episode", String.valueOf(activitySingleSeries.database.getEpisodeId(activitySingleSeries.tmdbId)));
                    seriesIntent.putExtra("Duration", String.valueOf(activitySingleSeries.database.getDuration(activitySingleSeries.tmdbId)));
                    seriesIntent.putExtra("url", String.valueOf(activitySingleSeries.database.getUrl(activitySingleSeries.tmdbId)));
                    seriesIntent.putExtra("title", String.valueOf(activitySingleSeries.firstEpisode.title));
                    seriesIntent.putExtra("season", String.valueOf(activitySingleSeries.database.getSeason(activitySingleSeries.tmdbId)));
                    seriesIntent.putExtra("episode", String.valueOf(activitySingleSeries.database.getEpisode(activitySingleSeries.tmdbId)));
                    seriesIntent.putExtra("posterseries", String.valueOf(activitySingleSeries.firstEpisode.poster));
                    seriesIntent.putExtra("number_season", String.valueOf(activitySingleSeries.firstEpisode.numberSeason));
                    // FLAG_ACTIVITY_NEW_TASK starts the player in a new task even though an
                    // activity is launching it.
                    seriesIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityFromActivity(activitySingleSeries, seriesIntent);
                    return;
                case 6:
                    // Closes the subtitle panel and resumes.
                    ((PlayerActivity) this.target).player.setPlayWhenReady(true);
                    ((PlayerActivity) this.target).subtitleContainer.setVisibility(View.GONE);
                    return;
                case 7:
                    WallpaperBackdropViewActivity wallpaperBackdropViewActivity = (WallpaperBackdropViewActivity) this.target;
                    wallpaperBackdropViewActivity.onBackPressed();
                    return;
                case 8:
                    WallpaperViewActivity wallpaperViewActivity = (WallpaperViewActivity) this.target;
                    // The pager's current item indexes the static PosterAdapter.items list, which
                    // must still hold that position.
                    int currentItem = wallpaperViewActivity.viewPager.getCurrentItem();
                    Log.e("downloaddcount", "" + PosterAdapter.items.get(currentItem).path);

                    // The loading layout is shown before the image request starts.
                    wallpaperViewActivity.loadMoreLayout.setVisibility(View.VISIBLE);

                    // check image
                    wallpaperViewActivity.imagePath = String.valueOf((PosterAdapter.items.get(wallpaperViewActivity.viewPager.getCurrentItem()).path.toLowerCase().startsWith("http://") || PosterAdapter.items.get(wallpaperViewActivity.viewPager.getCurrentItem()).path.toLowerCase().startsWith("https://") ? new StringBuilder().append("") : new StringBuilder().append("https://image.tmdb.org/t/p/original")).append(PosterAdapter.items.get(wallpaperViewActivity.viewPager.getCurrentItem()).path));
                    // Glide decodes the image as a Bitmap and delivers it asynchronously to
                    // WallpaperSaveTarget, which is given the activity so it can act on the
                    // result.
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(wallpaperViewActivity).asBitmap();
                    requestBuilder.load(wallpaperViewActivity.imagePath);
                    requestBuilder.into(new WallpaperSaveTarget(wallpaperViewActivity));
                    return;
                case 9:
                    ShowListAdapter showListAdapter = (ShowListAdapter) this.target;
                    showListAdapter.getClass();
                    // The adapter's context starts the activity, and the dialog is cancelled only
                    // after the launch call.
                    Intent downloadsIntent = new Intent(showListAdapter.context, ActivityListDownload.class);
                    startActivityFromContext(showListAdapter.context, downloadsIntent);
                    showListAdapter.dialog.cancel();
                    return;
                default:
                    // Handles kind 10. A holder with no bound DownloadInfo does nothing.
                    DownloadInfo downloadInfo = ((DownloadInfoAdapter.DownloadInfoHolder) target).downloadInfo;
                    if (downloadInfo != null) {
                        switch (downloadInfo.status) {
                            // Statuses 0, 4 and 6 re-queue the download, but only when the manager
                            // reports it can resume. Otherwise the click has no effect.
                            case 0:
                            case 4:
                            case 6:
                                // The shared manager is cast to DownloadManagerImpl, so a holder
                                // with a different implementation throws ClassCastException here.
                                DownloadManagerImpl tracker = (DownloadManagerImpl) DownloadManagerHolder.instance;
                                if (tracker.canResume()) {
                                    tracker.enqueue(downloadInfo);
                                    return;
                                } else {
                                    return;
                                }
                            // Statuses 1 to 3 pause the download.
                            case 1:
                            case 2:
                            case 3:
                                ((DownloadManagerImpl) DownloadManagerHolder.instance).pause(downloadInfo);
                                return;
                            // Status 5 removes the download.
                            case 5:
                                ((DownloadManagerImpl) DownloadManagerHolder.instance).remove(downloadInfo);
                                return;
                            // Any status outside 0–6 is ignored.
                            default:
                                return;
                        }
                    }
                    return;
            }
        }

        // Logs the call, then starts the activity; a null intent is ignored.
        public static void startActivityFromActivity(Activity activity, Intent intent) {
            // The log line is written before the null check, so it is recorded even when no
            // activity starts.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            activity.startActivity(intent);
        }

        // Logs the call, then starts the activity; a null intent is ignored.
        public static void startActivityFromContext(Context context, Intent intent) {
            // Same as the activity helper but uses a Context, as adapters hold no Activity
            // reference. The log still precedes the null check.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }
