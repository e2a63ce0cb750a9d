/*
 * A full-screen movie player built on ExoPlayer. onCreate reads the extras, loads the subtitle
 * rows from SubtitleDbHelper, and binds the views and listeners. It then calls init, which builds
 * a SimpleExoPlayer with a media source chosen from the stream URL's type and seeks to the start
 * position. saveWatchHistory writes progress to the recentwatch table on every pause and when the
 * user confirms exit; the player is released only on that exit. Zoom, subtitle and lock controls
 * change view state here, while separate listener classes receive this activity for rewind,
 * forward, double taps and player events.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;

import app.listeners.ActivityClickListener;
import app.listeners.ClickHandler;
import app.listeners.ClickRouter;
import app.listeners.GestureTouchListener;
import app.listeners.KeyDismissListener;
import app.listeners.PlayerActivityListener;
import app.listeners.PlayerDoubleTapListener;
import app.movies.ui.MoviePlayerSubtitleAdapter;
import app.storage.RecentMovieDbHelper;
import app.storage.SubtitleDbHelper;

import model.SubtitleItem;

import toast.ToastUtil;

/**
 * Movie player. Fields are public and are read by the separate listener classes wired up in
 * onCreate. The extras are idmov, furl, Title, ImageTMDB, Duration (the start position in ms) and
 * Subtitle; the subtitle rows themselves are read from the subtitle table that the movie page
 * fills before starting this screen.
 */
public class PlayerActivity extends AppCompatActivity implements PlayerControlView.VisibilityListener,
        View.OnClickListener {
    /**
     * Width in pixels, taken from the default display's metrics.
     */
    public int screenWidth;
    /**
     * Created in init and released only in the exit dialog's Yes handler. onPause and
     * saveWatchHistory call into it, so they rely on init having run.
     */
    public SimpleExoPlayer player;
    /**
     * Built in init from streamUrl. Its class follows the URL's type: DASH, SmoothStreaming, HLS
     * or progressive.
     */
    public MediaSource mediaSource;
    // The url of the subtitle last picked in the subtitle dialog.
    public String subtitleUrl;
    public PlayerView playerView;
    public DefaultTrackSelector trackSelector;
    public RelativeLayout playerRoot, subtitleContainer;
    public LinearLayout controlsRoot, playLayout, lockedLayout, subtitleLayout, zoomButtonLayout;
    public RecentMovieDbHelper movieHistoryDb;
    public SubtitleDbHelper subtitleDb;
    public ArrayList<SubtitleItem> subtitles;
    public ProgressBar loadingBar;
    public TextView errorText, titleText;
    public ImageButton rewindButton, forwardButton;
    public ImageView lockIcon, unlockIcon, zoomIcon, closeSubtitleIcon;
    public Button closeSubtitleButton;
    /**
     * The subtitle dialog. Each tap on the subtitle button builds a new one and overwrites this
     * field.
     */
    public Dialog dialog;
    // Set to 1 by PlayerActivityListener on a playback error, so no history is written.
    public int skipSave = 0;
    public String movieId;
    /**
     * The stream URL from the furl extra. It is also stored in the history row's url column.
     */
    public String streamUrl;
    public String title;
    public String poster;
    /**
     * The start position in milliseconds, kept as text until init parses it.
     */
    public String duration;
    public String subtitle;

    /**
     * This listener and zoomInListener swap with each other on each tap. onCreate installs this
     * one first, so the first tap switches to RESIZE_MODE_ZOOM and the next returns to
     * RESIZE_MODE_FIT.
     */
    public View.OnClickListener zoomOutListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            zoomIcon.setImageResource(R.drawable.ic_baseline_zoom_out_map_24);
            // Swapping the listener is what makes the same button toggle. Without it, every tap
            // would keep the zoom mode.
            zoomButtonLayout.setOnClickListener(zoomInListener);
        }
    };
    public View.OnClickListener zoomInListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            zoomIcon.setImageResource(R.drawable.exo_controls_fullscreen_enter);
            zoomButtonLayout.setOnClickListener(zoomOutListener);
        }
    };

    /**
     * Opens the subtitle dialog. A tap on a row loads that subtitle next to the movie and closes
     * the dialog (ActionClickListener); the close icon and Back also close it.
     */
    public View.OnClickListener subtitleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A new dialog is built on every tap, showing the subtitle list that onCreate read.
            dialog = new Dialog(PlayerActivity.this, R.style.Theme_DialogSub);
            Window window = dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // Clears FLAG_FULLSCREEN only in the dialog window's attributes. The activity's own
            // window keeps its flags.
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attributes);
            dialog.setContentView(R.layout.dialog_list_sub);
            RecyclerView subtitleList = (RecyclerView) dialog.findViewById(R.id.rv_subtitle);
            closeSubtitleIcon = (ImageView) dialog.findViewById(R.id.closesub);
            // Uses the list read once in onCreate, so subtitles stored after this screen opened
            // are not shown.
            subtitleList.setAdapter(new MoviePlayerSubtitleAdapter(PlayerActivity.this, subtitles));
            subtitleList.setHasFixedSize(false);
            subtitleList.setNestedScrollingEnabled(false);
            subtitleList.setLayoutManager(new LinearLayoutManager(PlayerActivity.this, LinearLayoutManager.VERTICAL, false));
            // The close icon uses the ActivityClickListener from app.rating, which is a different
            // class from the app.listeners one imported above.
            closeSubtitleIcon.setOnClickListener(new app.rating.ActivityClickListener(PlayerActivity.this));
            dialog.setOnKeyListener(new KeyDismissListener(PlayerActivity.this));
            dialog.show();
        }
    };

    /**
     * Keeps at most one row per movie id, because each insert is preceded by a delete of the same
     * id. Nothing is written after a playback error or while the duration is unknown.
     */
    public final void saveWatchHistory() {
        // getDuration returns C.TIME_UNSET, a negative value, until the duration is known, so that
        // case fails the >= 1 test.
        if (skipSave == 0 && player.getDuration() >= 1) {
            // An entry is kept only if more than 300000 ms (5 minutes) remain; otherwise the
            // movie counts as finished and its row is removed.
            if (player.getCurrentPosition() <= player.getDuration() - 300000) {
                movieHistoryDb.deleteMovie(movieId);
                ContentValues values = new ContentValues();
                values.put("idmovie", movieId);
                values.put("title", title);
                values.put("image", poster);
                values.put("url", streamUrl);
                values.put("subtitle", subtitle);
                // Both stored values are milliseconds, read from the player at the moment of
                // saving.
                values.put("durationmovie", player.getCurrentPosition());
                values.put("fulldurationmovie", player.getDuration());
                movieHistoryDb.getWritableDatabase().insert("recentwatch", null, values);
            } else {
                movieHistoryDb.deleteMovie(movieId);
            }
        }
    }

    /**
     * Builds the player for streamUrl and starts it at the Duration extra, which must be a decimal
     * integer string.
     */
    public void init() {
        titleText.setText(title);
        playerView.setControllerVisibilityListener(this);
        playerView.requestFocus();
        trackSelector = new DefaultTrackSelector(this);
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Uri uri = Uri.parse(streamUrl);
        playerView.setPlayer(player);
        playerView.setKeepScreenOn(true);
        // Subtitles are drawn as white text with a dark outline and no background, in the bundled
        // nurom_bold font. createFromAsset throws if that asset is missing.
        playerView.getSubtitleView().setStyle(new CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT,
                Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE,
                Color.argb(255, 43, 43, 43),
                Typeface.createFromAsset(getAssets(), "fonts/nurom_bold.ttf")));

        // Cross-protocol redirects are allowed, so a URL that redirects from http to https, or the
        // other way, still plays.
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(this, getPackageName()))
                .setAllowCrossProtocolRedirects(true);
        // DefaultDataSourceFactory wraps the http factory, so non-http URIs such as file URIs also
        // load.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, httpDataSourceFactory);

        // inferContentType decides by the URL's path. For example, a path ending in .m3u8 gives
        // TYPE_HLS and one ending in .mpd gives TYPE_DASH. An unrecognised path gives TYPE_OTHER
        // and plays progressively.
        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_DASH:
                mediaSource = new DashMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_SS:
                mediaSource = new SsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_OTHER:
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }

        player.setMediaSource(mediaSource);
        player.prepare();
        // For example, Duration "90000" starts playback 90 s in. A null or non-numeric extra
        // throws NumberFormatException.
        player.seekTo(Integer.parseInt(duration));
        player.setPlayWhenReady(true);

        Display display = ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The width is stored before the gesture handler that reads it is created.
        this.screenWidth = outMetrics.widthPixels;
        GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new PlayerDoubleTapListener(this, player));
        playerView.setOnTouchListener(new GestureTouchListener(gestureDetector));

        // The loading bar is shown before playback starts. PlayerActivityListener, added next,
        // receives the player's events from then on.
        loadingBar.setVisibility(View.VISIBLE);
        player.addListener(new PlayerActivityListener(this));
    }

    /**
     * Flags are reapplied on every focus change, so fullscreen is restored after a window such as
     * the exit dialog takes focus and then returns it.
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

    @Override
    public void onBackPressed() {
        // Playback pauses while the dialog is open. No resumes it, but cancelling by tapping
        // outside or pressing Back leaves it paused.
        player.setPlayWhenReady(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to exit player?").setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // History is saved before the player is released, because it reads the
                        // position and duration from the player.
                        saveWatchHistory();
                        // Set after saving, so the onPause that follows finish does not call into
                        // the released player or write a second row.
                        skipSave = 1;
                        player.stop();
                        player.release();
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        player.setPlayWhenReady(true);
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * Tapping the lock view shows the player controls and hides the locked overlay; tapping the
     * unlock view does the reverse.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lock:
                playerRoot.setVisibility(View.VISIBLE);
                lockedLayout.setVisibility(View.INVISIBLE);
                ToastUtil.makeText(this, "Screen Unlock", Toast.LENGTH_SHORT, 1).show();
                break;
            case R.id.unlock:
                playerRoot.setVisibility(View.INVISIBLE);
                lockedLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // The fullscreen flag and a hidden navigation bar apply at start. onWindowFocusChanged
        // later applies the full immersive set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        movieHistoryDb = new RecentMovieDbHelper(getApplicationContext());
        subtitleDb = new SubtitleDbHelper(getApplicationContext());
        Intent intent = getIntent();
        movieId = intent.getStringExtra("idmov");
        streamUrl = intent.getStringExtra("furl");
        title = intent.getStringExtra("Title");
        poster = intent.getStringExtra("ImageTMDB");
        duration = intent.getStringExtra("Duration");
        subtitle = intent.getStringExtra("Subtitle");
        // Read once here. Both the subtitle button's visibility and the dialog's list come from
        // this result.
        subtitles = subtitleDb.getSubtitles();

        playerView = findViewById(R.id.surface_view);
        loadingBar = findViewById(R.id.load);
        errorText = findViewById(R.id.errorsource);
        titleText = findViewById(R.id.titlemov);
        playerRoot = findViewById(R.id.root);
        controlsRoot = findViewById(R.id.controls_root);
        playLayout = findViewById(R.id.rel_play);
        lockedLayout = findViewById(R.id.lockedlin);
        lockIcon = findViewById(R.id.lock);
        unlockIcon = findViewById(R.id.unlock);
        zoomButtonLayout = findViewById(R.id.zoomScreen);
        zoomIcon = findViewById(R.id.zoom);
        subtitleLayout = findViewById(R.id.SubtitleMovie);
        subtitleContainer = findViewById(R.id.lay_sub);
        subtitleContainer.setVisibility(View.GONE);
        closeSubtitleButton = findViewById(R.id.btnclosesub);
        rewindButton = findViewById(R.id.exo_rew);
        forwardButton = findViewById(R.id.exo_ffwd);

        zoomButtonLayout.setOnClickListener(zoomOutListener);
        // The subtitle button is hidden when the movie page stored no subtitles.
        if (subtitles.isEmpty()) {
            subtitleLayout.setVisibility(View.GONE);
        }
        subtitleLayout.setOnClickListener(subtitleListener);
        // Close-subtitle, forward and rewind each get a listener object built with this activity.
        closeSubtitleButton.setOnClickListener(new ClickRouter(this));
        forwardButton.setOnClickListener(new ActivityClickListener(this));
        rewindButton.setOnClickListener(new ClickHandler(this));
        lockIcon.setOnClickListener(this);
        unlockIcon.setOnClickListener(this);

        // init runs last because it uses titleText, playerView and loadingBar, which are bound
        // above.
        this.init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // History is written on every pause, not only on exit, so leaving the app keeps the latest
        // position.
        saveWatchHistory();
        // The player is paused, not released, so it keeps its position while the screen is in the
        // background.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // Keeps the custom controls shown or hidden together with the player's own controller.
        controlsRoot.setVisibility(visibility);
    }
}
