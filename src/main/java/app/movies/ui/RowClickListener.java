package app.movies.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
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
    public final Object target;

    public final Object item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 6 each have a branch. Any other value falls through to the trailer branch,
        // which expects a TrailerAdapter and a TrailerItem.
        int i = this.kind;
        if (i == 5) {
            WatchListSeriesAdapter movieAdapter = (WatchListSeriesAdapter) this.target;
            SeriesItem seriesItem = (SeriesItem) this.item;
            // When adStatus equals "ada", the movie opens from the ad callback. Otherwise it opens
            // straight away.
            if (ActivitySplash.adStatus.equals("ada")) {
                SeriesLaunchAction callback = new SeriesLaunchAction(movieAdapter, seriesItem);
                MainActivity.showAd(movieAdapter.context, callback);
            } else {
                movieAdapter.openMovie(movieAdapter.context, seriesItem);
            }

        } else if (i == 0) {
            CastAdapter castAdapter = (CastAdapter) this.target;
            ArtistItem m4 = (ArtistItem) this.item;

            Intent intent = new Intent(castAdapter.context, ActivityDetailCast.class);
            intent.putExtra("creditid", String.valueOf(m4.creditId));
            intent.putExtra("name", String.valueOf(m4.name));
            intent.putExtra("gambar", String.valueOf(m4.profilePath));
            intent.addFlags(268435456);
            castAdapter.context.startActivity(intent);

        } else if (i == 1) {
            SubtitleAdapter subtitleAdapter = (SubtitleAdapter) this.target;
            SubtitleItem m = (SubtitleItem) this.item;

            String url = m.url;
            // Here the adapter's context must be a DownloadActivity, since its fields hold the URL
            // and destination folder.
            DownloadActivity dAct = (DownloadActivity) subtitleAdapter.context;
            dAct.currentUrl = url;
            // The fixed server prefix is removed and the remaining slashes become underscores, so
            // "a/b.srt" is saved as "a_b.srt".
            String filename = url.replace("http://203.0.113.10/gtsub21/", "").replace("/", "_");
            dAct.lastUrl = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";

            // If either storage permission is not granted, permission is requested and the click
            // ends without downloading. After granting, the row has to be tapped again.
            if (ContextCompat.checkSelfPermission(dAct, "android.permission.READ_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(dAct, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                ActivityCompat.requestPermissions(dAct, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                return;
            }

            DownloadManager download_manager = (DownloadManager) dAct.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(dAct.currentUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(dAct.title + " Subtitle");
            request.setNotificationVisibility(1);
            // The destination is the public Downloads directory plus the flattened filename.
            request.setDestinationUri(Uri.parse("file://" +dAct.lastUrl + filename));
            download_manager.enqueue(request);
            String message = "Downloading " + dAct.title + " Subtitle";

            ToastUtil.makeText(dAct, message, Toast.LENGTH_SHORT, 4).show();

        } else if (i == 2) {
            GenreAdapter genreAdapter = (GenreAdapter) this.target;
            GenreItem m5 = (GenreItem) this.item;

            Intent intent = new Intent(genreAdapter.context, GenreActivity.class);
            intent.putExtra("Id", String.valueOf(m5.id));
            intent.putExtra("name", m5.name);
            genreAdapter.context.startActivity(intent);

        } else if (i == 3) {
            SeriesGenreAdapter m11 = (SeriesGenreAdapter) this.target;
            GenreItem g9 = (GenreItem) this.item;

            Intent seriesGenre = new Intent(m11.context, ActivityGenreSeries.class);
            seriesGenre.putExtra("Id", String.valueOf(g9.id));
            seriesGenre.putExtra("name", String.valueOf(g9.name));
            seriesGenre.addFlags(268435456);
            m11.context.startActivity(seriesGenre);
        } else if (i == 4) {
            NetworkListAdapter networkAdapter = (NetworkListAdapter) this.target;
            NetworkItem  m12 = (NetworkItem) this.item;
            Intent browse;
            // An empty linkNetwork falls back to linkCountry. linkNetwork must not be null, or isEmpty
            // throws.
            if (!m12.linkNetwork.isEmpty()) {
                browse = new Intent("android.intent.action.VIEW", Uri.parse(m12.linkNetwork));
            } else {
                browse = new Intent("android.intent.action.VIEW", Uri.parse(m12.linkCountry));
            }
            browse.setFlags(268435456);
            networkAdapter.context.startActivity(browse);
        } else if (i == 6) {
            MoviePlayerSubtitleAdapter subtitleAdapter2 = (MoviePlayerSubtitleAdapter) this.target;
            SubtitleItem m3 = (SubtitleItem) this.item;
            String url = m3.url;
            // Here the context must be a PlayerActivity whose mediaSource and player are already
            // set up.
            PlayerActivity dAct = (PlayerActivity) subtitleAdapter2.context;
            dAct.pasteBaseUrl = url;
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(dAct, Util.getUserAgent(dAct, "ExoPlayer"));

            // The subtitle is declared as a SubRip text track in English.
            SingleSampleMediaSource webvttMediaSource = (new SingleSampleMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(dAct.pasteBaseUrl),
                    Format.createTextSampleFormat(null, "application/x-subrip", -1, "en"), -9223372036854775807L));

            // Merging keeps the current media and adds the subtitle track alongside it.
            MergingMediaSource mergedSource = new MergingMediaSource(dAct.mediaSource, webvttMediaSource);

            dAct.player.prepare(mergedSource, false, false);

            dAct.player.setPlayWhenReady(true);
            dAct.player.setPlayWhenReady(true);

            // The subtitle picker dialog is closed once the track is loaded, so it must exist at
            // this point.
            dAct.dialog.cancel();

            String message = "Load " + m3.title + " Subtitles";

            ToastUtil.makeText(subtitleAdapter2.context, message, Toast.LENGTH_SHORT, 4).show();
        } else {
            TrailerAdapter trailerAdapter = (TrailerAdapter) this.target;
            TrailerItem trailerItem = (TrailerItem) this.item;
            // The trailer key becomes the v parameter of a YouTube watch link.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/watch?v=" + trailerItem.key));
            intent.setFlags(268435456);
            trailerAdapter.context.startActivity(intent);
        }
    }

    /**
     * Each constructor's kind value must match its branch in onClick. Trailers use 7, which is
     * only reached through the final else.
     */
    public RowClickListener(TrailerAdapter trailer, TrailerItem item) {
        kind = 7;
        target = trailer;
        this.item = item;
    }

    public RowClickListener(CastAdapter castAdapter, ArtistItem m8) {
        kind = 0;
        target = castAdapter;
        this.item = m8;
    }

    public RowClickListener(NetworkListAdapter adapter, NetworkItem m11) {
        kind = 4;
        target = adapter;
        this.item = m11;
    }

    public RowClickListener(SubtitleAdapter adapter, SubtitleItem model8) {
        kind = 1;
        target = adapter;
        this.item = model8;
    }

    public RowClickListener(WatchListSeriesAdapter movieAdapter, SeriesItem seriesItem) {
        kind = 5;
        target = movieAdapter;
        this.item = seriesItem;
    }

    public RowClickListener(MoviePlayerSubtitleAdapter subtitleAdapter2, SubtitleItem model7) {
        kind = 6;
        target = subtitleAdapter2;
        this.item = model7;
    }

    public RowClickListener(GenreAdapter cast, GenreItem m6) {
        kind = 2;
        target = cast;
        this.item = m6;
    }

    public RowClickListener(SeriesGenreAdapter movieAdapter, GenreItem m10) {
        kind = 3;
        target = movieAdapter;
        this.item = m10;
    }
}
