/*
 * Acts as one click handler for many adapters. Each constructor stores the adapter as target, the
 * clicked item as argument and a number in kind, and onClick switches on kind to cast both back
 * and run that adapter's action. The actions queue a download through DownloadManager after
 * permission checks, start genre, search, season or detail screens, ask in a dialog before
 * removing a recent movie or episode, route playback through MainActivity.showAd, or merge a
 * SubRip subtitle track into the running player. Because kind decides the casts, each kind must
 * only travel with its own constructor's types.
 */
package app.movies.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySearch;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import com.selvatia.gomoviesonline.mainui.activity.DetailSeasonEpisode;
import com.selvatia.gomoviesonline.mainui.activity.GenreActivity;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import app.model.DownloadItem;
import model.EpisodeItem;
import models.GenreItem;
import model.MovieItem;
import model.SearchHistoryItem;
import model.Season;
import model.SubtitleItem;
import toast.ToastUtil;

public final class ItemClickListener implements        View.OnClickListener {

    /**
     * The clicked item; its real type is fixed by kind.
     */
    public final Object argument;
    /**
     * The adapter the click came from; every case reads its context, and case 0 also writes its
     * downloadDirectory.
     */
    public final Object target;
    /**
     * Selects the case in onClick: 0 download, 1 player episode, 2 genre, 3 search history, 4
     * recent movie, 5 episode list, 6 season, 7 hot movie, 8 subtitle.
     */
    public final int kind;

    public ItemClickListener(DownloadAdapter downloadAdapter, DownloadItem downloadItem) {
        this.kind = 0;
        this.target = downloadAdapter;
        this.argument = downloadItem;
    }

    public ItemClickListener(RecentMovieAdapter recentMovieAdapter, MovieItem item) {
        this.kind = 4;
        this.target = recentMovieAdapter;
        this.argument = item;
    }

    public ItemClickListener(EpisodeListAdapter episodeListAdapter, EpisodeItem item) {
        this.kind = 5;
        this.target = episodeListAdapter;
        this.argument = item;
    }

    public ItemClickListener(SeasonAdapter seasonAdapter, Season season) {
        this.kind = 6;
        this.target = seasonAdapter;
        this.argument = season;
    }

    public ItemClickListener(HotMovieAdapter hotMovieAdapter, MovieItem item) {
        this.kind = 7;
        this.target = hotMovieAdapter;
        this.argument = item;
    }

    public ItemClickListener(PlayerEpisodeAdapter episodeAdapter, EpisodeItem episodeItem) {
        this.kind = 1;
        this.target = episodeAdapter;
        this.argument = episodeItem;
    }

    public ItemClickListener(SeriesPlayerSubtitleAdapter subtitleAdapter, SubtitleItem subtitleItem) {
        this.kind = 8;
        this.target = subtitleAdapter;
        this.argument = subtitleItem;
    }

    public ItemClickListener(GenreHomeAdapter genreHomeAdapter, GenreItem genreItem) {
        this.kind = 2;
        this.target = genreHomeAdapter;
        this.argument = genreItem;
    }

    public ItemClickListener(SearchStoryAdapter searchStoryAdapter, SearchHistoryItem searchHistoryItem) {
        this.kind = 3;
        this.target = searchStoryAdapter;
        this.argument = searchHistoryItem;
    }

    @Override
    public final void onClick(View view) {
        // Any kind without its own case falls to default, which casts target to SeriesPlayerSubtitleAdapter.
        // Only the kind 8 constructor leads there.
        switch (this.kind) {
            case 0:
                DownloadAdapter adapter = (DownloadAdapter) this.target;
                DownloadItem downloadItem = (DownloadItem) this.argument;
                // This first check covers write access only and asks with request code 1000;
                // requestPermissions returns at once, so the code below runs before the user has
                // answered.
                int storagePermission = ContextCompat.checkSelfPermission(adapter.context, "android.permission.WRITE_EXTERNAL_STORAGE");

                ArrayList<String> listPermissionsNeeded = new ArrayList<>();
                if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
                }
                if (!listPermissionsNeeded.isEmpty()) {
                    ActivityCompat.requestPermissions((Activity) adapter.context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1000);
                }
                String name = downloadItem.title;
                // Each run of whitespace becomes one underscore, e.g. the title "The Big Film"
                // gives The_Big_Film and then the file name The_Big_Film.mp4; a null title throws
                // here.
                String fileTitle = name.replaceAll("\\s+", "_");
                // downloadDirectory is set to the public Downloads path plus "/" and used as the file
                // prefix below.
                adapter.downloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
                String filename = fileTitle + ".mp4";
                int readPermission = ContextCompat.checkSelfPermission(adapter.context, "android.permission.READ_EXTERNAL_STORAGE");
                int writePermission = ContextCompat.checkSelfPermission(adapter.context, "android.permission.WRITE_EXTERNAL_STORAGE");

                // The download is queued only when read and write are both granted; otherwise a
                // second request, code 1, asks for both, and the click ends, so the user has to
                // click again after granting.
                if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                    DownloadManager downloadManager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri downloadUri = Uri.parse(downloadItem.url);
                    DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                    request.setTitle(downloadItem.title);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The destination is a file URI in the public Downloads folder, e.g. the
                    // Downloads path plus The_Big_Film.mp4, and the notification stays visible
                    // after completion.
                    request.setDestinationUri(Uri.parse("file://" + adapter.downloadDirectory + filename));
                    // enqueue hands the transfer to the system download service; nothing here
                    // tracks its progress or result.
                    downloadManager.enqueue(request);
                    return;
                } else {
                    ActivityCompat.requestPermissions((Activity) adapter.context, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    return;
                }
            case 1:
                PlayerEpisodeAdapter episodeAdapter = (PlayerEpisodeAdapter) this.target;
                EpisodeItem episodeItem = (EpisodeItem) this.argument;
                // Playback is handed to PlayerEpisodeLoadCallback through MainActivity.showAd; the click
                // itself starts nothing.
                MainActivity.showAd(episodeAdapter.context, new PlayerEpisodeLoadCallback(episodeAdapter, episodeItem));
                return;
            case 2:
                GenreHomeAdapter genreAdapter = (GenreHomeAdapter) this.target;
                GenreItem genreItem = (GenreItem) this.argument;

                // The genre id is sent as a string under "Id" and the display name under "name";
                // no NEW_TASK flag is set, so genreAdapter.context has to be an Activity for the
                // start to succeed.
                Intent intent = new Intent(genreAdapter.context, GenreActivity.class);
                intent.putExtra("Id", String.valueOf(genreItem.id));
                intent.putExtra("name", genreItem.name);
                startActivitySafely(genreAdapter.context, intent);
                return;
            case 3:
                SearchStoryAdapter searchAdapter = (SearchStoryAdapter) this.target;
                SearchHistoryItem searchHistoryModel = (SearchHistoryItem) this.argument;

                Intent searchIntent = new Intent(searchAdapter.context, ActivitySearch.class);
                searchIntent.putExtra("search", searchHistoryModel.query);
                // setFlags replaces any existing flags with NEW_TASK, which allows the start even
                // from a context that is not an Activity.
                searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivitySafely(searchAdapter.context, searchIntent);
                return;
            case 4:
                RecentMovieAdapter recentMovieAdapter = (RecentMovieAdapter) this.target;
                MovieItem movie = (MovieItem) this.argument;

                Context movieContext = recentMovieAdapter.context;
                // The click removes nothing by itself; only the Yes button acts, through
                // DialogClickListener with the context and the movie, while No uses the shared
                // DismissDialogListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(movieContext);
                builder.setMessage("Do you want to Remove this ?");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", new DialogClickListener(movieContext, movie));
                builder.setNegativeButton("No", DismissDialogListener.instance);
                builder.show();
                return;
            case 5:
                EpisodeListAdapter recentEpisodeAdapter = (EpisodeListAdapter) this.target;
                EpisodeItem episode = (EpisodeItem) this.argument;
                Context episodeContext = recentEpisodeAdapter.context;
                AlertDialog.Builder episodeBuilder = new AlertDialog.Builder(episodeContext);
                episodeBuilder.setMessage("Do you want to Remove this ?");
                episodeBuilder.setCancelable(true);
                // Unlike case 4, the Yes handler gets the adapter itself rather than its context.
                episodeBuilder.setPositiveButton("Yes", new DialogClickListener(recentEpisodeAdapter, episode));
                episodeBuilder.setNegativeButton("No", DismissDialogListener.instance);
                episodeBuilder.show();
                return;
            case 6:
                SeasonAdapter seasonAdapter = (SeasonAdapter) this.target;
                Season season = (Season) this.argument;

                Intent seasonIntent = new Intent(seasonAdapter.context, DetailSeasonEpisode.class);
                // Every extra goes through String.valueOf, so an object field that is null arrives
                // as the text "null" instead of a missing extra.
                seasonIntent.putExtra("sTitle", String.valueOf(season.title));
                seasonIntent.putExtra("snum", String.valueOf(season.seasonCount));
                seasonIntent.putExtra("sImageSeason", String.valueOf(season.posterPath));
                seasonIntent.putExtra("total_episode", String.valueOf(season.totalEpisodes));
                seasonIntent.putExtra("id", String.valueOf(season.idTmdb));
                seasonIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivitySafely(seasonAdapter.context, seasonIntent);
                return;
            case 7:
                HotMovieAdapter hotMovieAdapter = (HotMovieAdapter) this.target;
                MovieItem data = (MovieItem) this.argument;

                // When playStatus equals "ada", the detail opens through MainActivity.showAd with
                // a MovieCallback; any other value opens it at once through openDetail. A null
                // playStatus throws here.
                if (ActivitySplash.playStatus.equals("ada")) {
                    MainActivity.showAd(hotMovieAdapter.context, new MovieCallback(hotMovieAdapter, data));
                    return;
                }
                hotMovieAdapter.openDetail(hotMovieAdapter.context, data);
                return;
            default:
                SeriesPlayerSubtitleAdapter subtitleAdapter = (SeriesPlayerSubtitleAdapter) this.target;
                SubtitleItem subtitleItem = (SubtitleItem) this.argument;
                Format subtitleFormat;
                String subtitleUrl = subtitleItem.url;
                // The subtitle adapter's context must be the PlayerActivitySeries that holds the
                // player, or this cast throws; the chosen URL is stored on that activity before it
                // is parsed below.
                PlayerActivitySeries activity = (PlayerActivitySeries) subtitleAdapter.context;
                activity.subtitleUrl = subtitleUrl;


                // The subtitle file is fetched through a default data source whose user agent is
                // built from the activity and the "ExoPlayer" label.
                DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer"));

                Uri srtUri = Uri.parse(activity.subtitleUrl);
                // The track is always declared as SubRip with language "en". subtitleItem.title
                // only appears in the toast.
                subtitleFormat = Format.createTextSampleFormat(
                        null, MimeTypes.APPLICATION_SUBRIP, Format.NO_VALUE, "en");

                // Create a SingleSampleMediaSource pointing to the SRT file.
                SingleSampleMediaSource textMediaSource =
                        new SingleSampleMediaSource.Factory(dataSourceFactory).createMediaSource(srtUri, subtitleFormat, C.TIME_UNSET);

                // Plays the video with the sideloaded subtitle.

                MediaSource mergedSource =
                        new MergingMediaSource(activity.mediaSource, textMediaSource);
                // prepare with resetPosition false and resetState false keeps the current playback
                // position and player state, so the video continues from where it was, now with
                // the merged track.
                activity.player.prepare(mergedSource, false, false);
                activity.player.setPlayWhenReady(true);
                activity.player.setPlayWhenReady(true);
                // The activity's dialog is cancelled only after the merged source is prepared.
                activity.dialog.cancel();

                ToastUtil.makeText(subtitleAdapter.context, "Load " + subtitleItem.title + " Subtitles", Toast.LENGTH_SHORT, 4).show();

        }
    }


    // Logs the call for SafeDK, then starts the activity unless the intent is null.
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }


}
