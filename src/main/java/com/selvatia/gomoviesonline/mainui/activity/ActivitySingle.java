/*
 * Shows one movie's detail page and manages its download. The intent extras give the id, title,
 * image paths and an optional direct file, and onCreate draws the header from them. When online,
 * onCreate starts ChannelTask; its result sets currentChannel and then starts SeriesTask,
 * DetailTask and, in block mode, PosterTask, while NetworkTask runs alongside it in block mode.
 * Each task fetches text off the main thread and fills its own shared list, adapter or fragment in
 * onPostExecute. The download card either moves the tracked DownloadInfo through pause, resume and
 * remove by its status, opens DownloadActivity to pick a source, or builds and enqueues a new
 * task.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.selvatia.gomoviesonline.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.callback.NetworkUtils;
import app.home.RelatedFragment;
import app.home.RelatedMoviesFragment;
import app.listeners.ActivityClickListener;
import app.listeners.ApiKeyBuilder;
import app.listeners.ButtonClickListener;
import app.listeners.ClickHandler;
import app.listeners.ClickRouter;
import app.listeners.DownloadBaseActivity;
import app.listeners.DownloadStatusListener;
import app.listeners.SharedClickListener;
import app.listeners.GenreClickListener;
import app.listeners.GenreThirdClickListener;
import app.listeners.UrlLoader;
import app.movies.ui.BackdropAdapter;
import app.movies.ui.CastAdapter;
import app.movies.ui.NetworkListAdapter;
import app.movies.ui.PosterAdapter;
import app.movies.ui.TrailerAdapter;
import app.storage.MovieFavouritesDb;
import app.storage.RecentMovieDbHelper;
import app.storage.SubtitleDbHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import downloader.DownloadManager;
import app.download.DownloadManagerImpl;
import app.download.DownloadManagerHolder;
import errors.DownloadException;
import util.FormatUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import model.ArtistItem;
import model.ImageItem;
import model.MovieItem;
import model.NetworkItem;
import app.movies.model.TrailerItem;
import permissions.PermissionCallback;
import com.bumptech.glide.request.BaseRequestOptions;
import app.download.DownloadInfo;
import util.UrlBuilder;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the download card, the single view bindListeners points
 * at this activity; every other view gets its own listener object.
 */
public class ActivitySingle extends DownloadBaseActivity implements View.OnClickListener {
    public String fileUrl = "";
    /**
     * Direct file address from the "download" extra. In onClick it becomes the uri of a newly
     * built DownloadInfo, and also its id when movieId is empty.
     */
    public String downloadUrl;
    /**
     * The download this screen tracks. While it is non-null, taps on the download card steer it by
     * status instead of creating another task; it is set from findTask in loadIntentData or when
     * onClick builds a task.
     */
    public DownloadInfo downloadTask;
    public DownloadManager downloader;
    public static String pendingUrl = "";
    public TextView titleView;
    public TextView yearView;
    public TextView ratingView;
    public TextView genreView1;
    public TextView genreView2;
    public TextView genreView3;
    public TextView ratedView;
    public TextView runtimeView;
    public TextView descriptionView;
    public TextView downloadButton;
    public ImageView favoriteIcon;
    public ImageView posterImage;
    public ImageView backdropImage;
    public ArrayList<ImageItem> posterList;
    public ArrayList<ImageItem> backdropList;
    public TextView seriesView;
    public TextView posterCountView;
    public TextView backdropCountView;
    public RecyclerView castRecycler;
    public RecyclerView trailerRecycler;
    public RecyclerView networkRecycler;
    public RecyclerView posterRecycler;
    public RecyclerView backdropRecycler;
    public TextView playButton;
    public MovieFavouritesDb favoritesStore;
    public SubtitleDbHelper subtitleStore;
    public RecentMovieDbHelper resumeStore;
    public LottieAnimationView loadingAnimation;
    public ImageView lessButton;
    public ImageView moreButton;
    public String movieTitle;
    public String subtitle;
    /**
     * Saved playback position from the recent-movies store, kept as text; it stays "0" unless a
     * stored duration exists for movieId when onCreate or onResume runs.
     */
    public String resumePosition = "0";
    public LinearLayout rootLayout;
    public String posterUrl;
    public String backdropUrl;
    /**
     * Id extra: it is the key for the favourites, resume and download lookups, and it is sent in
     * the channel, network and detail requests.
     */
    public String movieId;
    /**
     * ISO code of the country of the network the phone is on, read once in onCreate; it is logged
     * and sent only with NetworkTask's request.
     */
    public String countryCode;
    public NetworkListAdapter networkAdapter;
    public ShimmerFrameLayout seriesShimmer;
    public FragmentManager fragmentManager;
    public ShimmerFrameLayout trailerShimmer;
    public ShimmerFrameLayout castShimmer;
    public ShimmerFrameLayout moreShimmer;
    /**
     * First record parsed by ChannelTask; it stays null until that result arrives, so the menu
     * entries and the source-picker path of the download card test it before use.
     */
    public MovieItem currentChannel;
    public CardView playCard;
    public CardView favoriteCard;
    public CardView shareCard;
    public CardView downloadCard;
    public Dialog notifDialog;
    /**
     * The lists below are created empty in onCreate and only appended to by their task's
     * onPostExecute; nothing here clears them.
     */
    public ArrayList<MovieItem> relatedList;
    public ArrayList<ArtistItem> castList;
    public ArrayList<TrailerItem> trailerList;
    public ArrayList<MovieItem> channelList;
    public ArrayList<MovieItem> seriesList;
    public ArrayList<NetworkItem> networkList;
    public RelativeLayout genreLayout1;
    public RelativeLayout genreLayout2;
    public RelativeLayout genreLayout3;
    public LinearLayout providerLayout;
    public LinearLayout backdropTextLayout;
    public LinearLayout posterTextLayout;
    public CastAdapter castAdapter;
    public TrailerAdapter trailerAdapter;
    public BackdropAdapter backdropAdapter;
    public PosterAdapter posterAdapter;
    /**
     * Registered in a field initializer, so registration happens while the activity is
     * constructed, before it reaches STARTED as the Activity Result API requires; the grant result
     * goes to PermissionCallback.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new PermissionCallback(this));

    /**
     * Reads the intent extras and syncs the download button with any task the manager already
     * holds for this movie. It touches downloadCard and downloadButton, so bindViews must have run
     * before it or those calls fail on null views.
     */
    @Override
    public void loadIntentData() {
        Intent intent = getIntent();
        movieId = intent.getStringExtra("Id");
        fileUrl = intent.getStringExtra("Urlfile");
        posterUrl = intent.getStringExtra("ImageTMDB");
        backdropUrl = intent.getStringExtra("BgTMDB");
        movieTitle = intent.getStringExtra("Title");
        downloadUrl = intent.getStringExtra("download");


        // The download card is hidden in block mode. Without a direct file (the download extra
        // empty or the literal text "null") it opens the source picker (onClick).
        if (ActivitySplash.appStatus.equals("block")) {
            downloadCard.setVisibility(View.GONE);
        }

        // Shared manager from the holder. The casts to DownloadManagerImpl here and in onClick
        // throw ClassCastException if the holder ever returns another implementation.
        downloader = DownloadManagerHolder.getInstance(getApplicationContext());
        // An existing task is looked up by the id onClick gives it.
        downloadTask = ((DownloadManagerImpl) downloader).findTask(TextUtils.isEmpty(movieId) ? downloadUrl : movieId);

        // A found task gets a new DownloadStatusListener bound to this activity, replacing
        // whatever listener it carried, so its status changes reach this screen.
        if (downloadTask != null) {
            downloadTask.listener = new DownloadStatusListener(this);
        }


        // Reflects the task's current state on the download button
        if (downloadTask != null) {
            // Several cases call setText more than once; only the last call stays on screen. For
            // example status 4 ends showing "Paused" and status 5 ends showing "Download success".
            int state = downloadTask.status;

            switch (state) {
                case 0:
                    downloadButton.setText("Download");
                    break;
                case 1:
                case 2:
                    downloadButton.setText(
                            FormatUtils.formatSize(downloadTask.downloaded)
                                    + "/"
                                    + FormatUtils.formatSize(downloadTask.size));
                    downloadButton.setText("Pause");
                    break;
                // Status 7 drops the task reference and then falls into case 3, ending on "Pause".
                // Because downloadTask is now null, the next tap on the card takes the
                // new-download path in onClick.
                case 7:
                    downloadButton.setText("Download");
                    downloadButton.setText("");
                    downloadTask = null;
                    // falls through
                case 3:
                    downloadButton.setText("Waiting");
                    downloadButton.setText("Pause");
                    break;
                case 4:
                    downloadButton.setText("Continue");
                    downloadButton.setText("Paused");
                    break;
                case 5:
                    downloadButton.setText("Delete");
                    downloadButton.setText("Download success");
                    break;
                case 6:
                    downloadButton.setText("Continue");
                    // A null error gives an empty message, so the button reads just "Download
                    // fail:".
                    RuntimeException throwable = downloadTask.error;
                    String errorMsg = throwable != null ? throwable.getLocalizedMessage() : "";
                    downloadButton.setText("Download fail:" + errorMsg);
                    break;
                default:
                    break;
            }
        } else {
            downloadButton.setText("Download");
        }
    }

    /**
     * Handles taps on the download card in one of three ways: a tracked task is moved on by its
     * status, a movie without a direct file opens DownloadActivity, and otherwise a new
     * DownloadInfo is built and enqueued.
     */
    @Override
    public void onClick(View view) {
        if (downloadTask != null) {
            // Statuses 0, 4 and 6, whose labels in loadIntentData are download, paused and failed,
            // resume. Statuses 1 to 3, which show "Pause", pause. Status 5 is removed. Status 7
            // and any other value do nothing.
            switch (downloadTask.status) {
                case 0:
                case 4:
                case 6:
                    ((DownloadManagerImpl) downloader).resume(downloadTask);
                    break;
                case 1:
                case 2:
                case 3:
                    ((DownloadManagerImpl) downloader).pause(downloadTask);
                    break;
                case 5:
                    ((DownloadManagerImpl) downloader).remove(downloadTask);
                    break;
                default:
                    break;
            }
            // Returning here keeps a tap on a tracked task from also building a second task for
            // the same movie.
            return;
        }

        // Without a direct file, the source picker resolves the movie's embed links.
        if (TextUtils.isEmpty(downloadUrl) || downloadUrl.equals("null")) {
            // The links come with the channel; before it has loaded (or offline) the tap does nothing.
            if (currentChannel == null) {
                return;
            }
            Intent intent = new Intent(this, DownloadActivity.class);
            intent.putExtra("idmov", movieId);
            intent.putExtra("Title", currentChannel.title);
            intent.putExtra("Embed", currentChannel.embed);
            intent.putExtra("Subtitle", subtitle);
            startActivity(intent);
            return;
        }

        // Files go to a childmov folder inside the app-specific external Downloads directory,
        // which the app can write without a storage permission. The folder is created on first
        // use.
        File downloadDir =
                new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "childmov");

        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        // The file name is the movie title plus .mp4. For example, the title Heat gives
        // <downloads>/childmov/Heat.mp4. Two movies with the same title share one path.
        String path = downloadDir.getAbsolutePath().concat("/").concat(movieTitle + ".mp4");

        DownloadInfo task = new DownloadInfo();
        if (TextUtils.isEmpty(downloadUrl)) {
            throw new DownloadException(0, "uri cannot be null.");
        }
        task.uri = downloadUrl;
        if (TextUtils.isEmpty(path)) {
            throw new DownloadException(1, "path cannot be null.");
        }
        task.path = path;
        // The creation time is taken once and stored as the task's createdAt in epoch
        // milliseconds.
        long currentTimeMillis = System.currentTimeMillis();
        task.image = posterUrl;
        task.title = movieTitle;
        task.createdAt = currentTimeMillis;
        // The id uses the same expression as the findTask lookup in loadIntentData: the movie id,
        // or the download URL when no id came in. Reopening this page looks the task up by that
        // same key.
        task.id = TextUtils.isEmpty(movieId) ? downloadUrl : movieId;
        // Assigning downloadTask before the task is enqueued means the next tap goes through the
        // status switch at the top of this method.
        downloadTask = task;

        // The listener is attached before enqueue, so status changes raised as the task starts
        // already reach this activity.
        downloadTask.listener = new DownloadStatusListener(this);
        DownloadManagerImpl manager = (DownloadManagerImpl) downloader;
        manager.tasks.add(task);
        manager.enqueue(task);
    }

    /**
     * Only the download card is wired here; the share, favourite and play cards get their
     * listeners in onCreate and ChannelTask.
     */
    @Override
    public void bindListeners() {
        downloadCard.setOnClickListener(this);
    }

    /**
     * Finds the two views that loadIntentData and onClick rely on.
     */
    @Override
    public void bindViews() {
        downloadCard = findViewById(R.id.downmovie);
        downloadButton = findViewById(R.id.downymovi);
    }

    /**
     * Builds a cancelable dialog with no title from dialog_notif_app, anchored to the bottom of
     * the screen on a transparent background. Its OK button gets the rating package's
     * ActivityClickListener, a different class from the one set on the share card.
     */
    public void showNotifDialog() {
        notifDialog = new Dialog(ActivitySingle.this, R.style.Theme_Dialog);
        notifDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notifDialog.setCancelable(true);
        notifDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = notifDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        // Clearing FLAG_DIM_BEHIND leaves the page behind the dialog undimmed.
        params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        notifDialog.setCancelable(true);
        notifDialog.setContentView(R.layout.dialog_notif_app);

        Button okButton = notifDialog.findViewById(R.id.button_oke);
        okButton.setOnClickListener(new app.rating.ActivityClickListener(ActivitySingle.this));

        notifDialog.show();
    }

    /**
     * Sets up the stores, views and recyclers, then draws what the intent extras already give:
     * title, poster, backdrop, the play or resume label and the favourite state. It then starts
     * the network loads when a connection exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single);
        MainActivity.initAds(this);
        this.subtitleStore = new SubtitleDbHelper(getApplicationContext());
        this.favoritesStore = new MovieFavouritesDb(getApplicationContext());
        this.resumeStore = new RecentMovieDbHelper(getApplicationContext());
        TelephonyManager telephonyManager =
                ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        // The country code is only logged here; NetworkTask's request is its real use.
        countryCode = telephonyManager.getNetworkCountryIso();
        Log.w("detail", String.valueOf(countryCode));
        Toolbar tb = findViewById(R.id.toolbar);
        tb.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tb);

        // getSupportActionBar is non-null only because setSupportActionBar ran just above; this
        // call must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getWindow().setNavigationBarColor(getColor(R.color.colorPrimary));
        getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));

        final CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing);

        AppBarLayout appBarLayout = findViewById(R.id.appbar);

        // Shows the movie title only while the toolbar is fully collapsed
        appBarLayout.addOnOffsetChangedListener(
                new AppBarLayout.OnOffsetChangedListener() {
                    // showTitle stops the clearing branch from calling setTitle on every scroll
                    // event. It starts true, so the first event while not collapsed clears the
                    // title once.
                    public boolean showTitle = true;
                    // -1 marks that the range has not been read yet; it is read on the first
                    // offset event and then cached.
                    public int scrollRange = -1;

                    @Override
                    public void onOffsetChanged(AppBarLayout barLayout, int verticalOffset) {
                        if (scrollRange == -1) {
                            scrollRange = barLayout.getTotalScrollRange();
                        }

                        // verticalOffset runs from 0 when expanded down to minus the scroll range.
                        // With a range of 300, an offset of -300 sums to 0, which means fully
                        // collapsed, and the title is shown.
                        if (scrollRange + verticalOffset == 0) {
                            collapsingToolbar.setTitle(movieTitle);
                            showTitle = true;
                        } else if (showTitle) {
                            collapsingToolbar.setTitle(" ");
                            showTitle = false;
                        }
                    }
                });

        favoriteCard = findViewById(R.id.cardfavo);
        playCard = findViewById(R.id.playmovie);
        shareCard = findViewById(R.id.cardshare);
        rootLayout = findViewById(R.id.rootlay);
        castShimmer = findViewById(R.id.shimeractor);
        trailerShimmer = findViewById(R.id.shimertrailer);
        moreShimmer = findViewById(R.id.shimermore);
        providerLayout = findViewById(R.id.provider);
        genreView1 = findViewById(R.id.genre1);
        genreView2 = findViewById(R.id.genre2);
        genreLayout1 = findViewById(R.id.gen1);
        genreLayout2 = findViewById(R.id.gen2);
        genreLayout3 = findViewById(R.id.gen3);
        genreView3 = findViewById(R.id.genre3);
        yearView = findViewById(R.id.year);
        runtimeView = findViewById(R.id.runtime);
        titleView = findViewById(R.id.titlemov);
        favoriteIcon = findViewById(R.id.imagefavo);
        loadingAnimation = findViewById(R.id.animation_view);
        playButton = findViewById(R.id.playmovi);
        seriesShimmer = findViewById(R.id.shimersermov);
        seriesView = findViewById(R.id.seriesmovi);
        posterImage = findViewById(R.id.posterimage);
        backdropImage = findViewById(R.id.bg_tmdb);
        posterCountView = findViewById(R.id.postercount);
        backdropCountView = findViewById(R.id.backdropcount);
        descriptionView = findViewById(R.id.description);
        lessButton = findViewById(R.id.lesstext);
        moreButton = findViewById(R.id.moretext);
        ratedView = findViewById(R.id.rated);
        ratingView = findViewById(R.id.rating);
        posterTextLayout = findViewById(R.id.textposter);
        backdropTextLayout = findViewById(R.id.textbackdrop);

        trailerRecycler = findViewById(R.id.rv_trailer);
        networkRecycler = findViewById(R.id.rv_network);
        posterRecycler = findViewById(R.id.rv_poster);
        backdropRecycler = findViewById(R.id.rv_backdrop);
        fragmentManager = getSupportFragmentManager();

        relatedList = new ArrayList<>();
        castList = new ArrayList<>();
        trailerList = new ArrayList<>();
        channelList = new ArrayList<>();
        seriesList = new ArrayList<>();
        networkList = new ArrayList<>();
        backdropList = new ArrayList<>();
        posterList = new ArrayList<>();
        castRecycler = findViewById(R.id.rv_artis);
        // Each of the five horizontal lists has nested scrolling turned off and no fixed size,
        // because its item count changes when its task's result arrives.
        castRecycler.setHasFixedSize(false);
        castRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager castLayoutManager = new LinearLayoutManager(ActivitySingle.this, LinearLayoutManager.HORIZONTAL, false);
        castRecycler.setLayoutManager(castLayoutManager);
        trailerRecycler.setHasFixedSize(false);
        trailerRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager trailerLayoutManager =
                new LinearLayoutManager(ActivitySingle.this, LinearLayoutManager.HORIZONTAL, false);
        trailerRecycler.setLayoutManager(trailerLayoutManager);
        networkRecycler.setHasFixedSize(false);
        networkRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager networkLayoutManager = new LinearLayoutManager(ActivitySingle.this, LinearLayoutManager.HORIZONTAL, false);
        networkRecycler.setLayoutManager(networkLayoutManager);
        posterRecycler.setHasFixedSize(false);
        posterRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager posterLayoutManager = new LinearLayoutManager(ActivitySingle.this, LinearLayoutManager.HORIZONTAL, false);
        posterRecycler.setLayoutManager(posterLayoutManager);
        backdropRecycler.setHasFixedSize(false);
        backdropRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager backdropLayoutManager =
                new LinearLayoutManager(ActivitySingle.this, LinearLayoutManager.HORIZONTAL, false);
        backdropRecycler.setLayoutManager(backdropLayoutManager);

        // Shows the Title extra at once; ChannelTask later overwrites it with the parsed
        // channel_title.
        titleView.setText(movieTitle);

        // Block mode hides the play card. ChannelTask still attaches its listener, but the card
        // stays hidden.
        if (ActivitySplash.appStatus.equals("block")) {
            playCard.setVisibility(View.GONE);
        } else {
            playCard.setVisibility(View.VISIBLE);
        }

        // UrlLoader appends the poster path to the w154 image base. DiskCacheStrategy.ALL makes
        // Glide cache both the fetched data and the decoded result.
        RequestManager posterRequests = Glide.with(this);
        BaseRequestOptions posterRequest = UrlLoader.appendAndLoad(
                UrlBuilder.create("http://image.tmdb.org/t/p/w154"), posterUrl, posterRequests);
        ((RequestBuilder) posterRequest.diskCacheStrategy(DiskCacheStrategy.ALL)).into(posterImage);


        // With an empty backdrop path, the poster path fills the header at w500; otherwise the
        // backdrop path is loaded at w780. Both are center-cropped to the header's size.
        if (this.backdropUrl.isEmpty()) {
            Glide.with(this)
                    .load(UrlBuilder.create("http://image.tmdb.org/t/p/w500")
                            .append(posterUrl).toString())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(backdropImage);
        } else {
            Glide.with(this)
                    .load(UrlBuilder.create("http://image.tmdb.org/t/p/w780")
                            .append(backdropUrl)
                            .toString())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(backdropImage);
        }


        // A stored duration for this movie switches the label to Resume and copies that value into
        // resumePosition. Without one, the label is Play and resumePosition keeps its default.
        if (this.resumeStore.getDuration(movieId) == null) {
            this.playButton.setText(R.string.play);
        } else {
            this.playButton.setText(R.string.resume);
            this.resumePosition = resumeStore.getDuration(movieId);
        }

        // Sharing is handed to ActivityClickListener with this activity; it does not depend on the
        // channel having loaded.
        shareCard.setOnClickListener(new ActivityClickListener(ActivitySingle.this));


        // The icon reflects the stored favourite state: a check when the movie is saved, a plus
        // otherwise. ClickHandler below handles the toggling.
        if (favoritesStore.isFavourite(movieId)) {
            favoriteIcon.setImageResource(R.drawable.ic_baseline_check_24);
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_baseline_add_24);
        }

        this.favoriteCard.setOnClickListener(new ClickHandler(ActivitySingle.this));

        // Offline, no task starts, so currentChannel stays null and the menu entries and the
        // source picker ignore taps.
        if (NetworkUtils.isActivityNetworkAvailable(this)) {
            // Block mode fetches both the channel and the network providers; other modes fetch
            // only the channel. Each URL is what appendApiKeys writes, followed by the movie id,
            // the country for the network request, and &pack= with the package name.
            if (ActivitySplash.appStatus.equals("block")) {
                ChannelTask channelTask = new ChannelTask();
                StringBuilder channelUrl = new StringBuilder();
                ApiKeyBuilder.appendApiKeys(15, channelUrl, 7);
                channelTask.execute(channelUrl.append(movieId).append("&pack=").append(getApplication().getPackageName()).toString());

                NetworkTask networkTask = new NetworkTask();
                StringBuilder networkUrl = new StringBuilder();
                ApiKeyBuilder.appendApiKeys(15, networkUrl, 32);
                networkTask.execute(networkUrl.append(movieId).append("&country=").append(countryCode).append("&pack=").append(getApplication().getPackageName()).toString());
            } else {
                ChannelTask channelTask = new ChannelTask();
                StringBuilder channelUrl = new StringBuilder();
                ApiKeyBuilder.appendApiKeys(1, channelUrl, 7);
                channelTask.execute(channelUrl.append(movieId).append("&pack=").append(getApplication().getPackageName()).toString());
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        // The report entry is hidden in block mode but still gets its listener, so showing it
        // again would need no other change.
        getMenuInflater().inflate(R.menu.report, menu);
        MenuItem reportItem = menu.findItem(R.id.report);
        if (ActivitySplash.appStatus.equals("block")) {
            reportItem.setVisible(false);
        }

        reportItem.setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The report screen gets the intent's id, title and poster path, not the
                        // parsed channel fields, so it works before ChannelTask finishes.
                        Intent intent = new Intent(ActivitySingle.this, ActivityReport.class);
                        intent.putExtra("Id", movieId);
                        intent.putExtra("Name", movieTitle);
                        intent.putExtra("Image", posterUrl);
                        startActivity(intent);
                        return true;
                    }
                });

        MenuItem imdbItem = menu.findItem(R.id.imdb);

        imdbItem.setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // This relies on currentChannel, which is only assigned in
                        // ChannelTask.onPostExecute.
                        // Before that (or offline) the tap does nothing.
                        if (currentChannel == null) {
                            return true;
                        }
                        // The IMDb address is built from the channel's id_imdb, so this entry
                        // depends on ChannelTask having parsed it.
                        Uri webpage =
                                Uri.parse(
                                        UrlBuilder.create("https://www.imdb.com/title/")
                                                .append(currentChannel.imdbId)
                                                .toString());
                        Intent browse = new Intent(Intent.ACTION_VIEW, webpage);
                        // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task rather than on
                        // top of this app's back stack.
                        browse.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(browse);
                        return true;
                    }
                });

        MenuItem embedItem = menu.findItem(R.id.embed);
        // The embed entry is hidden in block mode, as the report entry is.
        if (ActivitySplash.appStatus.equals("block")) {
            embedItem.setVisible(false);
        }

        embedItem.setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (currentChannel == null) {
                            return true;
                        }
                        // The embed links are "~"-separated; the page opens the first one.
                        Intent intent = new Intent(ActivitySingle.this, ActivityEmbed.class);
                        intent.putExtra("furl", currentChannel.embed.split("~")[0]);
                        startActivity(intent);
                        return true;
                    }
                });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button instead of navigating to a
            // declared parent activity.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Repeats the check from onCreate each time the screen returns, so a duration stored while it
     * was hidden turns Play into Resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.resumeStore.getDuration(movieId) == null) {
            this.playButton.setText(R.string.play);
        } else {
            this.playButton.setText(R.string.resume);
            this.resumePosition = resumeStore.getDuration(movieId);
        }
    }

    /**
     * Fetches the movie's channel record and builds the page from its first entry. Only a
     * successful parse here starts the series, detail and poster loads.
     */
    @SuppressLint("StaticFieldLeak")
    public class ChannelTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            // fetchText runs on the background thread; whatever it returns, including null, is
            // passed to onPostExecute on the main thread.
            return NetworkUtils.fetchText(strings[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Null or empty text still hides the loading animation and reveals the page, which
            // then keeps the header drawn from the extras in onCreate.
            if (result == null || result.length() == 0) {
                loadingAnimation.setVisibility(View.GONE);
                rootLayout.setVisibility(View.VISIBLE);
                return;
            }

            loadingAnimation.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);

            try {
                JSONObject response = new JSONObject(result);
                // The GTEMPAT array holds the channel records. A missing key stops parsing at that
                // record, and the records added before it are kept.
                JSONArray jsonArray = response.getJSONArray("GTEMPAT");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject channelJson = jsonArray.getJSONObject(i);
                    MovieItem item = new MovieItem();
                    item.title = channelJson.getString("channel_title");
                    item.subtitle = channelJson.getString("channel_subtitle");
                    item.description = channelJson.getString("channel_desc");
                    item.year = channelJson.getString("year");
                    item.rating = channelJson.getString("imdbrating");
                    item.rated = channelJson.getString("rated");
                    item.runtime = channelJson.getString("runtime");
                    item.embed = channelJson.getString("channel_urlembed");
                    item.categoryName = channelJson.getString("category_name");
                    item.url = channelJson.getString("channel_url");
                    item.imdbId = channelJson.getString("id_imdb");
                    item.collectionId = channelJson.getString("id_collection");
                    item.stars = channelJson.getString("stars");
                    item.categoryId = channelJson.getString("cat_id");


                    channelList.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With no channel parsed the page stays as it is, as for an empty response.
            if (channelList.isEmpty()) {
                return;
            }
            // Only the first record drives the page; any further records stay unused in
            // channelList.
            currentChannel = channelList.get(0);
            subtitle = currentChannel.subtitle;
            // category_name and cat_id are parallel comma lists. For example, "Action,Drama" with
            // "28,18" gives two genres, and the listeners pair name i with id i.
            String[] categoryNames = currentChannel.categoryName.split(",");
            String[] categoryIds = currentChannel.categoryId.split(",");

            // A single name fills only the first slot. With more names, slots one to three are
            // filled in order, and names after the third are not shown.
            if (categoryNames.length <= 1) {
                genreView1.setVisibility(View.VISIBLE);
                genreLayout1.setVisibility(View.VISIBLE);
                genreView1.setText(categoryNames[0]);
                genreView1.setOnClickListener(new GenreClickListener(ActivitySingle.this, categoryIds, categoryNames, 0));
            } else {

                for (int i = 0; i < categoryNames.length; i++) {
                    if (i == 0) {
                        genreView1.setVisibility(View.VISIBLE);
                        genreLayout1.setVisibility(View.VISIBLE);
                        genreView1.setText(categoryNames[0]);
                        genreView1.setOnClickListener(
                                new GenreThirdClickListener(ActivitySingle.this, categoryIds, categoryNames, 0));
                    }
                    if (i == 1) {
                        genreView2.setVisibility(View.VISIBLE);
                        genreLayout2.setVisibility(View.VISIBLE);
                        genreView2.setText(categoryNames[1]);
                        genreView2.setOnClickListener(new GenreClickListener(ActivitySingle.this, categoryIds, categoryNames, 1));
                    }
                    if (i == 2) {
                        genreView3.setVisibility(View.VISIBLE);
                        genreLayout3.setVisibility(View.VISIBLE);
                        genreView3.setText(categoryNames[2]);
                        genreView3.setOnClickListener(
                                new GenreThirdClickListener(ActivitySingle.this, categoryIds, categoryNames, 1));
                    }
                }
            }

            titleView.setText(currentChannel.title);
            descriptionView.setText(currentChannel.description);
            // The description starts limited to three lines; the more and less button listeners
            // change it from there.
            descriptionView.setMaxLines(3);

            // TextView.length() counts the characters of the text. A description longer than 200
            // characters, say 350, gets working more and less buttons; a shorter one has its more
            // button hidden.
            if (descriptionView != null && descriptionView.length() > 200) {
                moreButton.setOnClickListener(new ButtonClickListener(ActivitySingle.this));
                lessButton.setOnClickListener(new SharedClickListener(ActivitySingle.this));
            } else {
                moreButton.setVisibility(View.GONE);
            }

            // The play card is wired only here, so before the channel loads a tap on it does
            // nothing.
            playCard.setOnClickListener(new ClickRouter(ActivitySingle.this));

            if (currentChannel.runtime.equals("N/A")) {

                runtimeView.setText("N/A");
            } else {
                // Non-digits are stripped before the split into hours and minutes. For example,
                // "142 min" becomes 142, which is shown as 2h 22min.
                int runtimeMinutes = Integer.parseInt(currentChannel.runtime.replaceAll("[^0-9]", ""));
                runtimeView.setText(runtimeMinutes / 60 + "h " + runtimeMinutes % 60 + "min");
            }

            ratedView.setText(currentChannel.rated);
            yearView.setText(currentChannel.year);
            ratingView.setText(currentChannel.rating);
            // subtitle is assigned a second time here with the same value as above.
            subtitle = currentChannel.subtitle;

            // An empty id_collection means the movie belongs to no series: the series shimmer is
            // hidden and SeriesTask never runs.
            if (currentChannel.collectionId.isEmpty()) {
                seriesShimmer.setVisibility(View.GONE);
            } else {
                seriesView.setVisibility(View.VISIBLE);
                if (NetworkUtils.isActivityNetworkAvailable(ActivitySingle.this)) {
                    if (ActivitySplash.appStatus.equals("block")) {

                        SeriesTask seriesTask = new SeriesTask();
                        StringBuilder seriesUrl = new StringBuilder();
                        ApiKeyBuilder.appendApiKeys(15, seriesUrl, 22);
                        seriesTask.execute(seriesUrl.append(currentChannel.collectionId).append("&pack=").append(getApplication().getPackageName()).toString());
                    } else {
                        SeriesTask seriesTask = new SeriesTask();
                        StringBuilder seriesUrl = new StringBuilder();
                        ApiKeyBuilder.appendApiKeys(1, seriesUrl, 22);
                        seriesTask.execute(seriesUrl.append(currentChannel.collectionId).append("&pack=").append(getApplication().getPackageName()).toString());
                    }

                }
            }

            // DetailTask sends the movie id for the main record and for the actors, and id_imdb as
            // the trailer key. Block mode also runs PosterTask against the movie-images endpoint,
            // keyed by id_imdb.
            if (NetworkUtils.isActivityNetworkAvailable(ActivitySingle.this)) {
                if (ActivitySplash.appStatus.equals("block")) {
                    DetailTask detailTask = new DetailTask();
                    StringBuilder detailUrl = new StringBuilder();
                    ApiKeyBuilder.appendApiKeys(15, detailUrl, 9);
                    detailTask.execute(detailUrl.append(movieId).append("&trailerlist=").append(currentChannel.imdbId).append("&getactor=").append(movieId).append("&pack=").append(getApplication().getPackageName()).toString());
                    PosterTask posterTask = new PosterTask();
                    posterTask.execute(UrlBuilder.create("https://api.themoviedb.org/3/movie/").append(currentChannel.imdbId).append("/images?api_key=YOUR_TMDB_API_KEY").toString());

                } else {
                    DetailTask detailTask = new DetailTask();
                    StringBuilder detailUrl = new StringBuilder();
                    ApiKeyBuilder.appendApiKeys(1, detailUrl, 9);
                    detailTask.execute(detailUrl.append(movieId).append("&trailerlist=").append(currentChannel.imdbId).append("&getactor=").append(movieId).append("&pack=").append(getApplication().getPackageName()).toString());
                }
            }
        }

        /**
         * Runs on the main thread before the fetch, hiding the page behind the loading animation
         * until onPostExecute shows it again.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingAnimation.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads trailers, cast and related movies from one response. Each section is parsed in its own
     * try, so a missing or broken section leaves the others intact.
     */
    public class DetailTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {

            return NetworkUtils.fetchText(strings[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // Null or empty text returns before the shimmers are hidden, so the loading
            // placeholders stay on screen.
            if (result == null || result.length() == 0) {
                return;
            }

            moreShimmer.setVisibility(View.GONE);
            trailerShimmer.setVisibility(View.GONE);
            castShimmer.setVisibility(View.GONE);

            try {
                JSONObject response = new JSONObject(result);

                JSONObject contentObject = response.getJSONObject("GTEMPAT");
                JSONArray trailerArray = contentObject.getJSONArray("trailerlist");
                for (int i = 0; i < trailerArray.length(); i++) {
                    JSONObject trailerJson = trailerArray.getJSONObject(i);
                    TrailerItem item = new TrailerItem();

                    item.name = trailerJson.getString("name_trailer");
                    item.key = trailerJson.getString("key_yt");

                    trailerList.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The adapter is built even when parsing failed, showing whatever the list holds,
            // possibly nothing.
            trailerAdapter = new TrailerAdapter(getApplicationContext(), trailerList);
            trailerRecycler.setAdapter(trailerAdapter);

            try {
                JSONObject response = new JSONObject(result);

                JSONObject contentObject = response.getJSONObject("GTEMPAT");
                JSONArray actorArray = contentObject.getJSONArray("getactor");
                for (int i = 0; i < actorArray.length(); i++) {
                    JSONObject actorJson = actorArray.getJSONObject(i);
                    ArtistItem artistItem = new ArtistItem();

                    artistItem.name = actorJson.getString("nameartis");
                    artistItem.creditId = actorJson.getString("credit_id");
                    artistItem.profilePath = actorJson.getString("img_artis");
                    artistItem.character = actorJson.getString("character");

                    castList.add(artistItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The cast adapter follows the same pattern: it is built from castList whether or not
            // the actor section parsed.
            castAdapter = new CastAdapter(getApplicationContext(), castList);
            castRecycler.setAdapter(castAdapter);


            try {
                JSONObject jsonObj = new JSONObject(result);
                JSONObject object = jsonObj.getJSONObject("GTEMPAT");

                JSONArray jsonArray = object.getJSONArray("channelid");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject relatedJson = jsonArray.getJSONObject(i);
                    MovieItem item = new MovieItem();

                    item.id = relatedJson.getInt("id");
                    item.urlFile = relatedJson.getString("linkfile");
                    item.imageTmdb = relatedJson.getString("image_tmdb");
                    item.bgTmdb = relatedJson.getString("image_backdrop");
                    item.imdbId = relatedJson.getString("id_imdb");
                    item.title = relatedJson.getString("channel_title");
                    item.year = relatedJson.getString("year");
                    item.rating = relatedJson.getString("imdbrating");
                    item.download = relatedJson.getString("download");

                    relatedList.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The related movies reach the fragment through its static items field, set before the
            // transaction. commitAllowingStateLoss lets the replace go through even if the
            // activity state was already saved when the result arrived.
            if (!relatedList.isEmpty()) {

                RelatedMoviesFragment fragmentPage = new RelatedMoviesFragment();
                RelatedMoviesFragment.items = relatedList;
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.Container, fragmentPage)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Loads the other movies in the same collection, looked up by id_collection, and shows them in
     * the ContainerSeries fragment.
     */
    public class SeriesTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {

            return NetworkUtils.fetchText(strings[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result == null || result.length() == 0) {
                return;
            }

            // The shimmer is hidden before parsing, so a response that fails to parse still
            // removes the placeholder.
            seriesShimmer.setVisibility(View.GONE);


            try {
                JSONObject response = new JSONObject(result);
                JSONArray jsonArray = response.getJSONArray("GTEMPAT");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject seriesJson = jsonArray.getJSONObject(i);
                    MovieItem item = new MovieItem();
                    item.id = seriesJson.getInt("id");
                    item.title = seriesJson.getString("channel_title");
                    item.imageTmdb = seriesJson.getString("image_tmdb");
                    item.bgTmdb = seriesJson.getString("image_backdrop");
                    item.rating = seriesJson.getString("imdbrating");
                    item.year = seriesJson.getString("year");


                    seriesList.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            {

                // The fragment is installed even when seriesList is empty, unlike the related list
                // in DetailTask, which needs at least one item.
                RelatedFragment fragmentPage = new RelatedFragment();
                RelatedFragment.relatedItems = seriesList;
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.ContainerSeries, fragmentPage)
                        .commitAllowingStateLoss();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Reads the posters and backdrops arrays of an image-listing response, each in its own try,
     * and fills the two horizontal lists. Counts and headers are shown only in block mode, which
     * is also the only mode that starts this task.
     */
    public class PosterTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... strings) {

            return NetworkUtils.fetchText(strings[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result == null || result.length() == 0) {
                return;
            }

            try {
                JSONObject response = new JSONObject(result);

                JSONArray myArray = response.getJSONArray("posters");
                for (int i = 0; i < myArray.length(); i++) {
                    JSONObject imageJson = myArray.getJSONObject(i);
                    ImageItem item = new ImageItem();
                    // Only file_path is kept; the adapters receive bare paths, not full image
                    // addresses.
                    item.path = imageJson.getString("file_path");
                    posterList.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            posterAdapter = new PosterAdapter(getApplicationContext(), posterList);
            posterRecycler.setAdapter(posterAdapter);

            // toArray().length equals the list size. With 12 posters parsed, the header reads
            // (12).
            int poster = posterList.toArray().length;
            Log.w("detail", String.valueOf(poster));
            if (ActivitySplash.appStatus.equals("block")) {
                posterCountView.setText("(" + poster + ")");
                posterTextLayout.setVisibility(View.VISIBLE);
                posterRecycler.setVisibility(View.VISIBLE);
            }

            try {
                JSONObject response = new JSONObject(result);

                JSONArray myArray = response.getJSONArray("backdrops");
                for (int i = 0; i < myArray.length(); i++) {
                    JSONObject imageJson = myArray.getJSONObject(i);
                    ImageItem item = new ImageItem();
                    item.path = imageJson.getString("file_path");
                    backdropList.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            backdropAdapter = new BackdropAdapter(getApplicationContext(), backdropList);
            backdropRecycler.setAdapter(backdropAdapter);

            // Same counting as for posters; with no backdrops parsed, the header reads (0) but is
            // still shown in block mode.
            int backdrop = backdropList.toArray().length;
            if (ActivitySplash.appStatus.equals("block")) {
                backdropCountView.setText("(" + backdrop + ")");
                backdropTextLayout.setVisibility(View.VISIBLE);
                backdropRecycler.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the providers offering this movie in countryCode and lists them in networkRecycler.
     */
    public class NetworkTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... strings) {

            return NetworkUtils.fetchText(strings[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result == null || result.length() == 0) {

                return;
            }

            // Hides the series shimmer on any non-empty response, just as SeriesTask does, so
            // whichever task finishes first removes it.
            seriesShimmer.setVisibility(View.GONE);

            try {
                JSONObject response = new JSONObject(result);

                JSONArray networkArray = response.getJSONArray("GTEMPAT");
                for (int i = 0; i < networkArray.length(); i++) {
                    JSONObject networkJson = networkArray.getJSONObject(i);
                    NetworkItem item = new NetworkItem();
                    item.networkName = networkJson.getString("network_name");
                    item.linkImage = networkJson.getString("link_image");
                    item.linkNetwork = networkJson.getString("link_network");
                    item.subnetworkName = networkJson.getString("subnetwork_name");
                    item.linkCountry = networkJson.getString("link_country");

                    networkList.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            networkAdapter = new NetworkListAdapter(getApplicationContext(), networkList);
            networkRecycler.setAdapter(networkAdapter);

            // The provider block becomes visible only when at least one provider was parsed;
            // otherwise the adapter is set but the block keeps its initial visibility.
            if (!networkList.isEmpty()) {
                providerLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
