/*
 * Plays a local video file full screen with ExoPlayer, taking the path from the "furl" intent
 * extra and the title from "Title". onCreate wires the views and helper listeners, builds the
 * player with a DefaultTrackSelector, picks a media source type from the file URI, prepares it and
 * starts playback. It then hands touch gestures and player events to helper classes that receive
 * this activity. Zoom, lock and controller visibility are plain view toggles on the fields. The
 * player is shared state across the callbacks: onPause pauses it, the back dialog can stop and
 * release it, and onDestroy releases it unless playerReleased says that already happened.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.selvatia.gomoviesonline.R;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import app.rating.ActivityClickListener;

import java.io.File;

import app.listeners.ButtonClickListener;
import app.listeners.SharedClickListener;
import app.listeners.ClickRouter;
import app.listeners.GestureTouchListener;
import app.listeners.OfflinePlayerListener;
import app.listeners.OfflineDoubleTapListener;

import toast.ToastUtil;

public class ActivityPlayerOffline extends AppCompatActivity implements PlayerControlView.VisibilityListener, View.OnClickListener {
    /**
     * Starts as the four-character text "null", not a null reference, so the cookie branch in
     * onCreate runs for this value.
     */
    public String cookie = "null";
    public ProgressBar loadProgressBar;
    public LinearLayout controlsRoot;
    public ImageView lockButton;
    public LinearLayout lockedLayout;
    public MediaSource mediaSource;
    public SimpleExoPlayer player;
    /**
     * Set only by the exit dialog's Yes handler after it releases the player; onDestroy reads it
     * so release is not called a second time.
     */
    public boolean playerReleased;
    public ImageButton rewindButton;
    public ImageButton forwardButton;
    public Button closeSubtitleButton;
    public RecyclerView subtitleRecyclerView;
    public DefaultTrackSelector trackSelector;
    public PlayerView playerView;
    public String videoTitle;
    public String videoPath;
    public TextView titleText;
    public enum LockMode {
        LOCK,
        FULLSCREEN
    }
    public LinearLayout playLayout;
    public RelativeLayout mainLayout;
    public int screenWidth;
    public LinearLayout subtitleLayout;
    public ImageView unlockButton;
    public TextView errorText;
    public LinearLayout zoomScreenLayout;
    public ImageView zoomButton;
    /**
     * Each zoom listener installs the other on zoomButton, so that button alternates between zoom
     * and fit. zoomScreenLayout keeps zoomInListener, so a tap there always zooms.
     */
    public View.OnClickListener zoomInListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The zoom mode fills the view and crops the video. The fit mode in zoomOutListener
            // letterboxes instead.
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            zoomButton.setImageResource(R.drawable.ic_baseline_zoom_out_map_24);
            zoomButton.setOnClickListener(zoomOutListener);
        }
    };
    public View.OnClickListener zoomOutListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            zoomButton.setImageResource(R.drawable.exo_controls_fullscreen_enter);
            zoomButton.setOnClickListener(zoomInListener);
        }
    };

    @Override
    @SuppressLint({"WrongViewCast", "MissingInflatedId"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player);
        // WindowManager's fullscreen flag hides the status bar before any content is shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This flag on its own is cleared by the next touch; onWindowFocusChanged later applies
        // the sticky immersive set on the player view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        View rootView = findViewById(R.id.rootLayout);
        // Taps on the root reach onClick below, whose switch ignores every id other than lock and
        // unlock.
        rootView.setOnClickListener(this);
        Intent intent = getIntent();
        // Must be a file system path: the File built from it below throws NullPointerException
        // when the extra is missing.
        videoPath = intent.getStringExtra("furl");
        videoTitle = intent.getStringExtra("Title");

        this.controlsRoot = (LinearLayout) findViewById(R.id.controls_root);
        this.closeSubtitleButton = (Button) findViewById(R.id.btnclosesub);
        this.unlockButton = (ImageView) findViewById(R.id.unlock);
        this.lockButton = (ImageView) findViewById(R.id.lock);
        this.rewindButton = (ImageButton) findViewById(R.id.exo_rew);
        this.forwardButton = (ImageButton) findViewById(R.id.exo_ffwd);
        this.playLayout = (LinearLayout) findViewById(R.id.rel_play);
        this.zoomButton = (ImageView) findViewById(R.id.zoom);
        this.mainLayout = (RelativeLayout) findViewById(R.id.root);
        this.errorText = (TextView) findViewById(R.id.errorsource);
        this.subtitleLayout = (LinearLayout) findViewById(R.id.SubtitleMovie);
        this.zoomScreenLayout = (LinearLayout) findViewById(R.id.zoomScreen);
        this.lockedLayout = (LinearLayout) findViewById(R.id.lockedlin);
        this.titleText = findViewById(R.id.titlemov);
        // A null Title extra leaves the TextView empty, and setMaxLines(1) keeps a long title to a
        // single line.
        this.titleText.setText(this.videoTitle);
        this.titleText.setMaxLines(1);
        this.lockButton.setOnClickListener(this);
        this.unlockButton.setOnClickListener(this);
        this.zoomScreenLayout.setOnClickListener(this.zoomInListener);
        this.subtitleRecyclerView = rootView.findViewById(R.id.subview);
        this.subtitleRecyclerView.setHasFixedSize(false);
        this.subtitleRecyclerView.setNestedScrollingEnabled(false);
        this.subtitleRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // These listener classes each receive the whole activity rather than single views.
        this.subtitleLayout.setOnClickListener(new ActivityClickListener(this));
        this.closeSubtitleButton.setOnClickListener(new ButtonClickListener(this));
        this.forwardButton.setOnClickListener(new SharedClickListener(this));
        this.rewindButton.setOnClickListener(new ClickRouter(this));
        this.loadProgressBar = (ProgressBar) findViewById(R.id.load);
        this.playerView = findViewById(R.id.surface_view);
        this.playerView.setControllerVisibilityListener(this);
        this.playerView.requestFocus();
        this.trackSelector = new DefaultTrackSelector(this);
        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this);
        builder.setTrackSelector(this.trackSelector);
        // The player exists only from here on; every later callback in this class assumes the
        // field is non-null.
        this.player = builder.build();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Uri videoUri = Uri.fromFile(new File(this.videoPath));

        this.playerView.setPlayer(this.player);
        this.playerView.setKeepScreenOn(true);
        // Captions draw white text with no background or window fill and a dark gray outline, in a
        // font loaded from the app's assets; createFromAsset throws if that font file is absent.
        this.playerView.getSubtitleView().setStyle(new CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.argb(255, 43, 43, 43), Typeface.createFromAsset(getAssets(), "fonts/nurom_bold.ttf")));
        String userAgent = Util.getUserAgent(this, getPackageName());
        // DefaultDataSource reads file URIs directly and sends only http or https URIs to its HTTP
        // factory, so the user agent and cookie matter only for network paths.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
        if (this.cookie != null) {
            HttpDataSource.BaseFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null);
            httpDataSourceFactory.getDefaultRequestProperties().set("Cookie", this.cookie);
            dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), null, httpDataSourceFactory);
        }
        // Only results 0 to 2 and C.TYPE_OTHER have a matching source factory. Any other value
        // throws, so onCreate fails before playback starts.
        int contentType = Util.inferContentType(videoUri);
        // inferContentType looks at the path's extension: .mpd gives DASH, .ism Smooth Streaming
        // and .m3u8 HLS, while a path such as /sdcard/Movies/a.mp4 gives C.TYPE_OTHER and a
        // ProgressiveMediaSource.
        if (contentType == C.TYPE_DASH) {

            this.mediaSource = new DashMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);
        } else if (contentType == C.TYPE_SS) {

            this.mediaSource = new SsMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);
        } else if (contentType == C.TYPE_HLS) {

            this.mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);
        } else if (contentType == C.TYPE_OTHER) {

            this.mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);
        } else {
            throw new IllegalStateException("Unsupported type: " + contentType);
        }
        // Both true flags reset position and state, so playback starts at the beginning of the
        // file.
        this.player.prepare(this.mediaSource, true, true);
        // Playback begins by itself once enough data is buffered.
        this.player.setPlayWhenReady(true);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads the default display's metrics through the application's WindowManager; widthPixels
        // is the width at this moment, so it reflects the orientation when onCreate runs.
        Display defaultDisplay = ((WindowManager) getApplication().getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        defaultDisplay.getMetrics(displayMetrics);

        this.screenWidth = displayMetrics.widthPixels;
        // The touch listener wraps a GestureDetector whose callbacks go to
        // OfflineDoubleTapListener, which receives both this activity and the player.
        this.playerView.setOnTouchListener(new GestureTouchListener(new GestureDetector(getApplicationContext(), new OfflineDoubleTapListener(this, this.player))));
        // The spinner shows from the start of loading.
        this.loadProgressBar.setVisibility(View.VISIBLE);
        // Registers the playback listener on the player
        this.player.addListener(new OfflinePlayerListener(this));
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs when focus is gained and when it is lost, for example as the exit dialog opens and
        // closes, and reapplies the same flags each time.
        super.onWindowFocusChanged(hasFocus);
        // Keep the player in immersive full screen
        this.playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onBackPressed() {
        // Pausing first keeps the video from running on behind the dialog.
        this.player.setPlayWhenReady(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is cancelable. Dismissing it with back or an outside tap runs neither button
        // handler, and only "No" calls setPlayWhenReady(true) again.
        builder.setMessage("Do you want to exit player?").setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // stop(false) halts loading without clearing the media; release then frees the
                // player, and it cannot be used again.
                ActivityPlayerOffline.this.player.stop(false);
                ActivityPlayerOffline.this.player.release();
                // Set before finish(), which leads to onDestroy, so that callback skips its own
                // release.
                ActivityPlayerOffline.this.playerReleased = true;
                ActivityPlayerOffline.this.finish();
                ActivityPlayerOffline.this.finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only this path resumes playback after the pause at the top of this method.
                ActivityPlayerOffline.this.player.setPlayWhenReady(true);
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lock:
                // R.id.lock shows mainLayout and hides the locked overlay; R.id.unlock does the
                // reverse. INVISIBLE keeps the hidden view's space, so the layout does not
                // shift between the two states.
                this.mainLayout.setVisibility(View.VISIBLE);
                this.lockedLayout.setVisibility(View.INVISIBLE);
                ToastUtil.makeText(this, "Screen Unlock", Toast.LENGTH_SHORT, 1).show();
                return;
            case R.id.unlock:
                this.mainLayout.setVisibility(View.INVISIBLE);
                this.lockedLayout.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // After onCreate, only the exit dialog's No button sets playWhenReady back to true in this
        // class, so returning to the activity leaves the video paused.
        this.player.setPlayWhenReady(false);
        this.player.getPlaybackState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The exit dialog's Yes button has released the player already; any other destroy
        // (rotation, the system) releases it here.
        if (!this.playerReleased) {
            this.player.release();
        }
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // visibility is passed straight through as a View visibility constant, so controlsRoot
        // appears and disappears together with the player controller.
        this.controlsRoot.setVisibility(visibility);
    }
}
