/*
 * Handles row taps for eight adapter types in one class. Each constructor stores the adapter as
 * target, the row's data as item, and a kind number. onClick tests kind, casts target and item
 * back to the matching types, and runs that row's action. The actions open an activity with
 * extras, fire a VIEW intent, queue a subtitle download, add a subtitle track to the running
 * player, or open a series either at once or through an ad. Because the casts depend only on kind,
 * target and item must always be the pair the chosen constructor accepted.
 */
package app.movies.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import model.ArtistItem;
import models.GenreItem;
import model.NetworkItem;
import model.SeriesItem;
import model.SubtitleItem;
import app.movies.model.TrailerItem;
import toast.ToastUtil;

import com.selvatia.gomoviesonline.mainui.activity.ActivityDetailCast;
import com.selvatia.gomoviesonline.mainui.activity.ActivityGenreSeries;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import com.selvatia.gomoviesonline.mainui.activity.DownloadActivity;
import com.selvatia.gomoviesonline.mainui.activity.GenreActivity;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * One click handler shared by several adapters. The constructor chosen fixes kind, and kind
 * decides how target and item are cast in onClick.
 */
public final class RowClickListener implements View.OnClickListener {
    // Selects which adapter/item pair this listener serves in onClick.
    public final int kind;
    /**
     * The adapter of the tapped row, typed as Object. Most branches read only its context field,
     * and kind 5 also calls openSeries.
     */
    public final Object target;

    /**
     * The data of the tapped row, fixed when the listener is built.
     */
    public final Object item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 6 each have a branch. Any other value falls through to the trailer branch,
        // which expects a TrailerAdapter and a TrailerItem.
        if (kind == 5) {
            // For kind 5, ActivitySplash.adStatus must be non-null, or equals throws
            // NullPointerException.
            WatchListSeriesAdapter adapter = (WatchListSeriesAdapter) this.target;
            SeriesItem series = (SeriesItem) this.item;
            // When adStatus equals "ada", the movie opens from the ad callback. Otherwise it opens
            // straight away.
            if (ActivitySplash.adStatus.equals("ada")) {
                // The adapter and series are wrapped in SeriesLaunchAction, which
                // MainActivity.showAd receives as its callback.
                SeriesLaunchAction callback = new SeriesLaunchAction(adapter, series);
                MainActivity.showAd(adapter.context, callback);
            } else {
                adapter.openSeries(adapter.context, series);
            }

        } else if (kind == 0) {
            CastAdapter castAdapter = (CastAdapter) this.target;
            ArtistItem artist = (ArtistItem) this.item;

            // String.valueOf turns a null creditId, name or profilePath into the text "null"
            // instead of leaving the extra empty.
            Intent intent = new Intent(castAdapter.context, ActivityDetailCast.class);
            intent.putExtra("creditid", String.valueOf(artist.creditId));
            intent.putExtra("name", String.valueOf(artist.name));
            intent.putExtra("gambar", String.valueOf(artist.profilePath));
            // NEW_TASK lets the start succeed when castAdapter.context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            castAdapter.context.startActivity(intent);

        } else if (kind == 1) {
            SubtitleAdapter subtitleAdapter = (SubtitleAdapter) this.target;
            SubtitleItem subtitle = (SubtitleItem) this.item;

            String url = subtitle.url;
            // Here the adapter's context must be a DownloadActivity, since its fields hold the URL
            // and destination folder.
            DownloadActivity activity = (DownloadActivity) subtitleAdapter.context;
            // The URL is stored on the activity first because the download request below reads it
            // back from activity.subtitleUrl.
            activity.subtitleUrl = url;
            // The fixed server prefix is removed and the remaining slashes become underscores, so
            // "a/b.srt" is saved as "a_b.srt".
            String filename = url.replace("http://203.0.113.10/gtsub21/", "").replace("/", "_");
            // The trailing slash lets the filename be appended directly when the destination is
            // built.
            activity.downloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";

            // If either storage permission is not granted, permission is requested and the click
            // ends without downloading. After granting, the row has to be tapped again.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 identifies this request when the activity receives the permission
                // result.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                return;
            }

            // Reached only when both storage permissions are granted.
            DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(activity.subtitleUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // activity.title supplies both the notification title and the toast text. A null title
            // shows as "null".
            request.setTitle(activity.title + " Subtitle");
            // The notification stays visible while downloading and after the download completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The destination is the public Downloads directory plus the flattened filename.
            request.setDestinationUri(Uri.parse("file://" +activity.downloadDirectory + filename));
            downloadManager.enqueue(request);
            String message = "Downloading " + activity.title + " Subtitle";

            ToastUtil.makeText(activity, message, Toast.LENGTH_SHORT, 4).show();

        } else if (kind == 2) {
            GenreAdapter genreAdapter = (GenreAdapter) this.target;
            GenreItem genre = (GenreItem) this.item;

            Intent intent = new Intent(genreAdapter.context, GenreActivity.class);
            // The genre id is passed as text under "Id", so 28 becomes "28". name is put as it is,
            // so a null name reaches GenreActivity as null rather than "null".
            intent.putExtra("Id", String.valueOf(genre.id));
            intent.putExtra("name", genre.name);
            // Unlike kind 3, no NEW_TASK flag is added here, so the start relies on
            // genreAdapter.context being an Activity.
            genreAdapter.context.startActivity(intent);

        } else if (kind == 3) {
            SeriesGenreAdapter adapter = (SeriesGenreAdapter) this.target;
            GenreItem genre = (GenreItem) this.item;

            // Same extras as kind 2, but name also goes through String.valueOf and the target is
            // ActivityGenreSeries.
            Intent seriesGenre = new Intent(adapter.context, ActivityGenreSeries.class);
            seriesGenre.putExtra("Id", String.valueOf(genre.id));
            seriesGenre.putExtra("name", String.valueOf(genre.name));
            seriesGenre.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(seriesGenre);
        } else if (kind == 4) {
            NetworkListAdapter networkAdapter = (NetworkListAdapter) this.target;
            NetworkItem network = (NetworkItem) this.item;
            Intent browse;
            // An empty linkNetwork falls back to linkCountry. linkNetwork must not be null, or isEmpty
            // throws.
            if (!network.linkNetwork.isEmpty()) {
                browse = new Intent("android.intent.action.VIEW", Uri.parse(network.linkNetwork));
            } else {
                browse = new Intent("android.intent.action.VIEW", Uri.parse(network.linkCountry));
            }
            // setFlags replaces any flags already on the intent with NEW_TASK alone.
            browse.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            networkAdapter.context.startActivity(browse);
        } else if (kind == 6) {
            MoviePlayerSubtitleAdapter adapter = (MoviePlayerSubtitleAdapter) this.target;
            SubtitleItem subtitle = (SubtitleItem) this.item;
            String url = subtitle.url;
            // Here the context must be a PlayerActivity whose mediaSource and player are already
            // set up.
            PlayerActivity activity = (PlayerActivity) adapter.context;
            activity.subtitleUrl = url;
            // The factory fetches the subtitle file with an ExoPlayer user agent built from the
            // activity.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer"));

            // The subtitle is declared as a SubRip text track in English.
            SingleSampleMediaSource subtitleSource = (new SingleSampleMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(activity.subtitleUrl),
                    Format.createTextSampleFormat(null, "application/x-subrip", Format.NO_VALUE, "en"), C.TIME_UNSET));

            // Merging keeps the current media and adds the subtitle track alongside it.
            MergingMediaSource mergedSource = new MergingMediaSource(activity.mediaSource, subtitleSource);

            // resetPosition and resetState are false, so playback keeps its current position while
            // the merged source is prepared.
            activity.player.prepare(mergedSource, false, false);

            // Playback continues as soon as the merged source is ready.
            activity.player.setPlayWhenReady(true);
            activity.player.setPlayWhenReady(true);

            // The subtitle picker dialog is closed once the track is loaded, so it must exist at
            // this point.
            activity.dialog.cancel();

            // subtitle.title names the track in the toast. A null title shows as "null".
            String message = "Load " + subtitle.title + " Subtitles";

            ToastUtil.makeText(adapter.context, message, Toast.LENGTH_SHORT, 4).show();
        } else {
            // Reached for kind 7 and for any kind value that no branch above tests.
            TrailerAdapter trailerAdapter = (TrailerAdapter) this.target;
            TrailerItem trailerItem = (TrailerItem) this.item;
            // The trailer key becomes the v parameter of a YouTube watch link.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/watch?v=" + trailerItem.key));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            trailerAdapter.context.startActivity(intent);
        }
    }

    /**
     * Each constructor's kind value must match its branch in onClick. Trailers use 7, which is
     * only reached through the final else.
     */
    public RowClickListener(TrailerAdapter trailer, TrailerItem item) {
        // 7 is tested by no branch, so trailer taps always land in the final else.
        kind = 7;
        target = trailer;
        this.item = item;
    }

    /**
     * Cast rows open ActivityDetailCast with the artist's extras.
     */
    public RowClickListener(CastAdapter castAdapter, ArtistItem artist) {
        kind = 0;
        target = castAdapter;
        this.item = artist;
    }

    /**
     * Network rows open linkNetwork, or linkCountry when linkNetwork is empty.
     */
    public RowClickListener(NetworkListAdapter adapter, NetworkItem network) {
        kind = 4;
        target = adapter;
        this.item = network;
    }

    /**
     * Subtitle download rows need the adapter's context to be a DownloadActivity.
     */
    public RowClickListener(SubtitleAdapter adapter, SubtitleItem subtitle) {
        kind = 1;
        target = adapter;
        this.item = subtitle;
    }

    /**
     * Watch-list series rows open the series directly or through MainActivity.showAd.
     */
    public RowClickListener(WatchListSeriesAdapter adapter, SeriesItem series) {
        kind = 5;
        target = adapter;
        this.item = series;
    }

    /**
     * Player subtitle rows need the adapter's context to be a PlayerActivity with a prepared
     * player.
     */
    public RowClickListener(MoviePlayerSubtitleAdapter adapter, SubtitleItem subtitle) {
        kind = 6;
        target = adapter;
        this.item = subtitle;
    }

    /**
     * Movie genre rows open GenreActivity.
     */
    public RowClickListener(GenreAdapter adapter, GenreItem genre) {
        kind = 2;
        target = adapter;
        this.item = genre;
    }

    /**
     * Series genre rows open ActivityGenreSeries with NEW_TASK set.
     */
    public RowClickListener(SeriesGenreAdapter adapter, GenreItem genre) {
        kind = 3;
        target = adapter;
        this.item = genre;
    }
}
