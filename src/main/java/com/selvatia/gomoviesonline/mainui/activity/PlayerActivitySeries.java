/*
 * Plays one TV episode full screen with ExoPlayer, resuming at a stored position, and records
 * episode and series watch history. onCreate reads the episode from the launching intent, binds
 * the views and starts background fetches for the subtitle list and the season's episode list. It
 * then calls init, which builds a fresh player and media source for streamUrl. loadEpisode
 * switches episodes in place: it overwrites the shared episode fields, releases the current player
 * and calls init again. saveWatchHistory runs on pause and on a confirmed exit, so the stored
 * position follows the last played moment.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import app.callback.NetworkUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;


import com.selvatia.gomoviesonline.R;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.storage.RecentEpisodeDbHelper;
import app.storage.RecentSeriesDbHelper;
import app.storage.SubtitleDbHelper;

import model.EpisodeItem;
import model.SubtitleItem;

import app.listeners.ActivityClickListener;
import app.listeners.ClickHandler;
import app.listeners.SharedClickListener;
import app.listeners.SeriesPlayerClickListener;
import app.listeners.SeriesEpisodeClickListener;
import app.listeners.GestureTouchListener;
import app.listeners.SeriesDoubleTapListener;
import app.listeners.ApiKeyBuilder;


import toast.ToastUtil;

public class PlayerActivitySeries extends AppCompatActivity implements PlayerControlView.VisibilityListener,
        View.OnClickListener {
    /**
     * Static, so every instance shares one list; onCreate replaces it and loadEpisode empties it
     * before the new episode's subtitles arrive.
     */
    public static ArrayList<SubtitleItem> subtitles;

    public static RecyclerView subtitleRecycler;
    public int screenWidth;
    public SimpleExoPlayer player;
    public boolean playerReleased;
    public String episodeNumber;
    public String season;
    public String tmdbId;
    public ArrayList<EpisodeItem> episodes;
    public RelativeLayout playerRoot,  skipButton, subtitleContainer;
    public MediaSource mediaSource;
    public PlayerView playerView;
    public DefaultTrackSelector trackSelector;
    public LinearLayout controlsRoot, playLayout, lockedLayout, subtitleLayout, episodeListLayout,
            zoomButtonLayout, nextEpisodeLayout;
    public RecentEpisodeDbHelper episodeHistoryDb;
    public RecentSeriesDbHelper seriesHistoryDb;
    public ProgressBar loadingBar;
    public String episodeId;
    public String streamUrl;
    public String title;
    public String seasonNumber;
    public String duration;
    public TextView errorText, subtitleText, titleText;
    public String poster;
    public String totalEpisodes;
    public ImageButton rewindButton, forwardButton;
    public Button closeSubtitleButton;
    /**
     * History is written only while this is 0; any other value makes saveWatchHistory do nothing.
     */
    public Integer watchState = 0;
    /**
     * init sends this value as a Cookie request header whenever it is non-null.
     */
    public String cookie = "null";
    /**
     * loadEpisode cancels this dialog, so it must be non-null before an episode switch.
     */
    public Dialog episodeListDialog;
    public String subtitleUrl;
    public Dialog dialog;
    public ImageView lockIcon, unlockIcon, zoomIcon, closeSubtitleIcon;
    /**
     * The two zoom listeners swap each other in on every tap. onCreate installs this one first, so
     * the first tap switches to RESIZE_MODE_ZOOM, filling the view and cropping, and the next tap
     * returns to RESIZE_MODE_FIT.
     */
    public View.OnClickListener zoomOutListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            zoomIcon.setImageResource(R.drawable.ic_baseline_zoom_out_map_24);
            zoomButtonLayout.setOnClickListener(zoomInListener);
        }
    };
    public View.OnClickListener zoomInListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            zoomIcon.setImageResource(R.drawable.exo_controls_fullscreen_enter);
            zoomButtonLayout.setOnClickListener(zoomOutListener);
        }
    };


    /**
     * Writes the same position into two tables: one row per episode keyed by episodeId and one row
     * per series keyed by tmdbId. Each write deletes the old row first, so a key never has two
     * rows. Positions are ExoPlayer milliseconds.
     */
    public final void saveWatchHistory() {

        // The duration check skips the case where the length is still unknown, since ExoPlayer
        // reports an unset duration as a negative value.
        if (watchState == 0 && player.getDuration() >= 1 ){
            // An episode counts as finished within 5 minutes (300000 ms) of its end. With a
            // 2,700,000 ms episode, position 1,000,000 is saved, but position 2,500,000 exceeds
            // 2,400,000, so the entry is only deleted.
            if (player.getCurrentPosition() <= player.getDuration() - 300000 ){
                episodeHistoryDb.deleteEpisode(episodeId);
                ContentValues values = new ContentValues();
                values.put("id_episode", episodeId);
                values.put("title", title);
                values.put("url", streamUrl);
                values.put("durationmovie", player.getCurrentPosition());
                values.put("fulldurationmovie", player.getDuration());

                episodeHistoryDb.getWritableDatabase().insert("recentwatch", null, values);
            } else {
                episodeHistoryDb.deleteEpisode(episodeId);
            }
        }


        // Repeats the same test for the series table, so both tables are either updated or cleared
        // together.
        if (watchState == 0 && player.getDuration() >= 1 ){
            if (player.getCurrentPosition() <= player.getDuration() - 300000 ){
                seriesHistoryDb.deleteSeries(tmdbId);
                ContentValues values = new ContentValues();
                values.put("id_tmdb", tmdbId);
                values.put("title", title);
                values.put("url", streamUrl);
                values.put("image", poster);
                values.put("id_episode", episodeId );
                values.put("episode", episodeNumber);
                values.put("season", season);
                values.put("number_season", seasonNumber);
                values.put("durationmovie", player.getCurrentPosition());
                values.put("fulldurationmovie", player.getDuration());
                seriesHistoryDb.getWritableDatabase().insert("recentwatchseries", null, values);
            } else {
                seriesHistoryDb.deleteSeries(tmdbId);
            }
        }

    }

    /**
     * Called to switch episodes without restarting the activity. The next-episode button is wired
     * only when this is not the last episode. The compare is a plain string equality, so "10" and
     * "10" match but "010" would not.
     */
    public void loadEpisode(String tmdb, String id, String episodeDuration, String url, String showTitle, String seasonNum, String epNumber,  String poster, String seasonNumber, String totalEpisode) {

        tmdbId = tmdb;
        episodeId = id;
        duration = episodeDuration;
        streamUrl = url;
        title = showTitle;
        season = seasonNum;
        episodeNumber = epNumber;
        this.poster = poster;
        this.seasonNumber = seasonNumber;
        this.totalEpisodes = totalEpisode;
        if (!epNumber.equals(totalEpisode)){
            nextEpisodeLayout.setOnClickListener(new SeriesEpisodeClickListener(this, 1));
        }
        // Fetches the new episode's subtitles. AsyncTask delivers onPostExecute later on the main
        // thread, so the clear below runs before any new entries are added.
        if (NetworkUtils.isActivityNetworkAvailable(this)) {
            StringBuilder subtitleListUrl = new StringBuilder();
            ApiKeyBuilder.appendApiKeys(1, subtitleListUrl, 27);
            new SubtitleFetchTask().execute(subtitleListUrl.append(episodeId).append("&pack=").append(getApplication().getPackageName()).toString());
        }

        subtitles.clear();
        // The old player must be stopped and released before init overwrites the field with a new
        // instance; otherwise its decoders stay held.
        player.stop(false);
        player.release();
        episodeListDialog.cancel();
        // init rebuilds the player from the fields set above, resuming at episodeDuration.
        this.init();
    }

    /**
     * Downloads the subtitle list for episodeId and fills the shared subtitles list from the
     * "GTEMPAT" array. A missing key throws JSONException; entries added before the bad one are
     * kept.
     */
    public class SubtitleFetchTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... urls) {
            return NetworkUtils.fetchText(urls[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // With an empty or null response, the subtitle button keeps no listener and stays
            // visible.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray jArray = json.getJSONArray("GTEMPAT");

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject subtitleJson = jArray.getJSONObject(i);
                        SubtitleItem subtitle = new SubtitleItem();
                        subtitle.url = subtitleJson.getString("linksubtitle");
                        subtitle.title = subtitleJson.getString("language");
                        subtitles.add(subtitle);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Hide the subtitle button when no subtitles came back
                if (subtitles.isEmpty()) {
                    subtitleLayout.setVisibility(View.GONE);
                }
                // The listener is attached even after a JSON error, as long as the response was
                // non-empty.
                subtitleLayout.setOnClickListener(new app.rating.ActivityClickListener(PlayerActivitySeries.this));
            }

        }
    }

    /**
     * Needs the views bound in onCreate and the episode fields set first. Builds a new player each
     * call, so callers must release the previous one beforehand.
     */
    public void init() {

        loadingBar = findViewById(R.id.load);
        titleText.setText(title);
        subtitleText.setText("Season " + season + ", Episode " + episodeNumber);
        playerView = findViewById(R.id.surface_view);
        playerView.setControllerVisibilityListener(this);
        playerView.requestFocus();
        trackSelector = new DefaultTrackSelector(this);
        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this);
        builder.setTrackSelector(trackSelector);
        player = builder.build();


        // Keeps the display awake for the whole activity, not only while the player view is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Uri uri = Uri.parse(streamUrl);
        playerView.setPlayer(player);
        playerView.setKeepScreenOn(true);
        playerView.getSubtitleView().setStyle(new CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT,
                Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE,
                Color.argb(255, 43, 43, 43),
                Typeface.createFromAsset(getAssets(), "fonts/nurom_bold.ttf")));

        String userAgent = Util.getUserAgent(this,
                getPackageName());
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);

        // The replacement factory wraps an HTTP factory, so the Cookie header goes out on every
        // HTTP request for the manifest and its segments.
        if (cookie != null) {
            HttpDataSource.BaseFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null);
            httpDataSourceFactory.getDefaultRequestProperties().set("Cookie", cookie);
            dataSourceFactory  = new DefaultDataSourceFactory(getApplicationContext(), null, httpDataSourceFactory);
        }

        // The type is guessed from the URL alone, e.g. a path ending in .m3u8 gives C.TYPE_HLS,
        // and a plain .mp4 gives C.TYPE_OTHER.
        int type = Util.inferContentType(uri);

        BaseMediaSource mediaSource;
        // Type values 0 to 2 and C.TYPE_OTHER pick DASH, SmoothStreaming, HLS or a plain extractor
        // source. Any other value throws, which aborts init.
        switch(type) {
            case C.TYPE_DASH:
                mediaSource = (new DashMediaSource.Factory(dataSourceFactory)).createMediaSource(uri);
                break;
            case C.TYPE_SS:
                mediaSource = (new SsMediaSource.Factory(dataSourceFactory)).createMediaSource(uri);
                break;
            case C.TYPE_HLS:
                mediaSource = (new HlsMediaSource.Factory(dataSourceFactory)).createMediaSource(uri);
                break;
            case C.TYPE_OTHER:
                mediaSource = (new ProgressiveMediaSource.Factory(dataSourceFactory)).createMediaSource(uri);
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }


        this.mediaSource = mediaSource;
        skipButton.setOnClickListener(new ClickHandler(this));
        // Both reset flags clear any earlier position and state, so the seek that follows sets the
        // start point.
        player.prepare(this.mediaSource, true, true);
        // duration holds the resume position in milliseconds as a string; "120000" starts playback
        // at 2:00. A null or non-numeric value throws NumberFormatException here.
        player.seekTo(Integer.parseInt(this.duration));
        player.setPlayWhenReady(true);

        Display display = ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        this.screenWidth = outMetrics.widthPixels;
        // Double taps on the player view go to SeriesDoubleTapListener, which receives this player
        // instance; after loadEpisode a new detector is built for the new player.
        GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new SeriesDoubleTapListener(this, player));
        playerView.setOnTouchListener(new GestureTouchListener(gestureDetector));

        loadingBar.setVisibility(View.VISIBLE);

        // Switches between the loading bar, the error text and the play controls as the player
        // state changes; a track change hides the error again.
        Player.EventListener eventListener = new Player.EventListener() {

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                loadingBar.setVisibility(View.INVISIBLE);
                errorText.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        Log.i("EventListenerState", "Playback buffering");
                        loadingBar.setVisibility(View.VISIBLE);
                        errorText.setVisibility(View.GONE);
                        playLayout.setVisibility(View.GONE);
                        // The player is buffering (loading the content).
                        break;
                    case Player.STATE_READY:
                        Log.i("EventListenerState", "Playback State Ready!");
                        loadingBar.setVisibility(View.INVISIBLE);
                        playLayout.setVisibility(View.VISIBLE);
                        // The player is able to immediately play from its current position.
                        break;
                    case Player.STATE_ENDED:
                        Log.i("EventListenerState", "Playback ended!");
                        // After the last episode, playback is held paused; for earlier episodes
                        // nothing happens here when an episode ends.
                        if (episodeNumber.equals(totalEpisodes)){
                            player.setPlayWhenReady(false);
                        }

                    break;

                    default: break;
                }
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                errorText.setVisibility(View.GONE);
            }


        };

        player.addListener(eventListener);
    }

    /**
     * Re-applies sticky immersive mode on each focus change, since dialogs such as the exit prompt
     * can bring the system bars back.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Pauses first, then asks. "No" resumes playback; "Yes" saves history before releasing,
     * because saveWatchHistory reads position and duration from the player.
     */
    @Override
    public void onBackPressed() {
        player.setPlayWhenReady(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to exit player?").setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id){
                        saveWatchHistory();
                        player.stop(false);
                        player.release();
                        // Tells onDestroy that the player is already released, so it is not
                        // released twice.
                        playerReleased = true;
                        finish();
                        PlayerActivitySeries.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id){
                        player.setPlayWhenReady(true);
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * The lock icon restores the controls and hides the locked overlay. The unlock icon hides the
     * controls and shows the overlay. Taps on the root layout fall through to the default case and
     * do nothing.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.lock:
                playerRoot.setVisibility(View.VISIBLE);
                lockedLayout.setVisibility(View.INVISIBLE);
                ToastUtil.makeText(this, "Screen Unlock", Toast.LENGTH_SHORT, 1).show();
                break;
            case R.id.unlock:
                playerRoot.setVisibility(View.INVISIBLE);
                lockedLayout.setVisibility(View.VISIBLE);
                break;
            default: break;
        }
    }

    @Override
    @SuppressLint({"SetTextI18n", "MissingInflatedId", "WrongViewCast"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_series);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Views are bound before init runs, because init writes to titleText, subtitleText and
        // loadingBar.
        final View rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setOnClickListener(this);

        new SubtitleDbHelper(getApplicationContext());
        episodeHistoryDb = new RecentEpisodeDbHelper(getApplicationContext());
        seriesHistoryDb = new RecentSeriesDbHelper(getApplicationContext());
        // Every extra is a string, including "Duration", which init later parses as a millisecond
        // position.
        Intent intent = getIntent();
        episodeId = getIntent().getStringExtra("id_episode");
        streamUrl = getIntent().getStringExtra("url");
        title = intent.getStringExtra("title");
        tmdbId = intent.getStringExtra("idtmdb");
        episodeNumber = intent.getStringExtra("episode");
        poster = intent.getStringExtra("posterseries");
        seasonNumber= intent.getStringExtra("number_season");
        season = intent.getStringExtra("season");
        duration = intent.getStringExtra("Duration");
        intent.getStringExtra("Subtitle");
        totalEpisodes = intent.getStringExtra("total_episode");

        // Both lists start empty; the fetch tasks fill them when their responses arrive.
        episodes = new ArrayList<>();
        subtitles = new ArrayList<>();

        closeSubtitleButton = findViewById(R.id.btnclosesub);
        unlockIcon = findViewById(R.id.unlock);
        lockIcon = findViewById(R.id.lock);
        playerRoot = findViewById(R.id.root);
        rewindButton = findViewById(R.id.exo_rew);
        forwardButton = findViewById(R.id.exo_ffwd);
        playLayout = findViewById(R.id.rel_play);
        controlsRoot = findViewById(R.id.controls_root);
        subtitleContainer = findViewById(R.id.lay_sub);
        subtitleContainer.setVisibility(View.GONE);
        subtitleLayout = findViewById(R.id.SubtitleMovie);
        zoomButtonLayout = findViewById(R.id.zoomScreen);
        lockedLayout = findViewById(R.id.lockedlin);
        episodeListLayout = findViewById(R.id.epslist);
        errorText = findViewById(R.id.errorsource);
        zoomIcon = findViewById(R.id.zoom);
        titleText = findViewById(R.id.titlemov);
        subtitleText = findViewById(R.id.titlesubmov);
        nextEpisodeLayout = findViewById(R.id.nexteps);
        skipButton = findViewById(R.id.skip);

        zoomButtonLayout.setOnClickListener(zoomOutListener);
        closeSubtitleButton.setOnClickListener(new SharedClickListener(this));
        forwardButton.setOnClickListener(new SeriesPlayerClickListener(this, 0));
        rewindButton.setOnClickListener(new ActivityClickListener(this));
        lockIcon.setOnClickListener(this);
        unlockIcon.setOnClickListener(this);

        // Without a network connection neither fetch starts. The subtitle and episode-list buttons
        // then never get listeners, but the episode still plays from streamUrl.
        if (NetworkUtils.isActivityNetworkAvailable(this)) {
            StringBuilder subtitleListUrl = new StringBuilder();
            ApiKeyBuilder.appendApiKeys(1, subtitleListUrl, 27);
            new SubtitleFetchTask().execute(subtitleListUrl.append(episodeId).append("&pack=").append(getApplication().getPackageName()).toString());
            StringBuilder episodeUrl = new StringBuilder();
            ApiKeyBuilder.appendApiKeys(1, episodeUrl, 24);
            new EpisodeFetchTask().execute(episodeUrl.append(tmdbId).append("&season=").append(season).append("&pack=")
                    .append(getApplication().getPackageName()).toString());
        }

        this.init();

    }


    /**
     * Saves the position before pausing so that the history reflects the moment the activity left
     * the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveWatchHistory();
        player.setPlayWhenReady(false);
        player.getPlaybackState();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The exit dialog's Yes button has released the player already; any other destroy
        // (rotation, the system) releases it here.
        if (!playerReleased) {
            player.release();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Shows or hides the custom controls together with the player's own controller.
     */
    @Override
    public void onVisibilityChange(int visibility) {
        controlsRoot.setVisibility(visibility);
    }

    /**
     * Loads the season's episode list into episodes. Series-level fields come from this activity
     * rather than the response, so each item can be passed to loadEpisode as is.
     */
    public class EpisodeFetchTask extends AsyncTask<String, Void, String>  {
        @Override
        public String doInBackground(String... urls) {
            return NetworkUtils.fetchText(urls[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // On an empty or null response the episode-list button is never wired, so the list
            // cannot be opened.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray jArray = json.getJSONArray("GTEMPAT");

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject episodeJson = jArray.getJSONObject(i);

                        EpisodeItem episode = new EpisodeItem();
                        episode.id = episodeJson.getString("id_episode");
                        episode.title = episodeJson.getString("eptitle");
                        episode.description = episodeJson.getString("description");
                        episode.episodeNumber = episodeJson.getString("numep");
                        episode.image = episodeJson.getString("image");
                        episode.release = episodeJson.getString("release");
                        episodeJson.getString("runtime");
                        episode.url = episodeJson.getString("urlstream");
                        episodeJson.getString("runtime");
                        episode.numberSeason = episodeJson.getString("number_season");
                        episode.seriesTitle = title;
                        episode.season = season;
                        episode.tmdbId = tmdbId;
                        episode.poster = poster;
                        episode.totalEpisodes = totalEpisodes;


                        episodes.add(episode);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Installed after parsing, even if parsing stopped early on a JSON error, so the
                // list may be partial.
                episodeListLayout.setOnClickListener(new SeriesEpisodeClickListener(PlayerActivitySeries.this, 0));
            }
        }
    }

    /**
     * allModes returns both constants in declaration order, LOCK then FULLSCREEN.
     */
    public enum ScreenLockMode {

          LOCK,

          FULLSCREEN;

          /** Returns all defined lock modes as an array */
          public static ScreenLockMode[] allModes()
          {
            return new ScreenLockMode[]{LOCK, FULLSCREEN};
          }

    }

}
