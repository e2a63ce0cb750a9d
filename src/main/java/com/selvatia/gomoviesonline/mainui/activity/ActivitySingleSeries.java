/*
 * Builds the detail screen for one TV series from intent extras (ids, title, image paths), filling
 * a header, season grid, cast, trailers, genres, provider networks, recommendations and image
 * galleries. onCreate binds the views, loads header images with Glide and, when a network is
 * available, starts DetailLoaderTask; in "block" mode it also starts NetworkLoaderTask.
 * DetailLoaderTask in turn starts ImagesLoaderTask in that same mode. Each task fetches text on a
 * background thread, then fills the activity's public lists, adapters and views on the main
 * thread. The play card's label and click listener come from the recent-watch database, set after
 * the detail load and again on every onResume.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selvatia.gomoviesonline.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

import app.callback.NetworkUtils;
import app.home.RelatedSeriesFragment;
import app.listeners.ActionClickListener;
import app.listeners.ApiKeyBuilder;
import app.listeners.ButtonClickListener;
import app.listeners.SharedClickListener;
import app.listeners.ClickRouter;
import app.listeners.SeriesFavoriteClickListener;
import app.listeners.SeriesShareOrPlayClickListener;
import app.listeners.UrlLoader;
import app.movies.ui.BackdropAdapter;
import app.movies.ui.CastAdapter;
import app.movies.ui.NetworkListAdapter;
import app.movies.ui.PosterAdapter;
import app.movies.ui.SeasonAdapter;
import app.movies.ui.SeriesGenreAdapter;
import app.movies.ui.TrailerAdapter;
import app.rating.ActivityClickListener;
import app.storage.RecentSeriesDbHelper;
import app.storage.SeriesFavouritesDb;

import util.UrlBuilder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import model.ArtistItem;
import model.EpisodeItem;
import models.GenreItem;
import app.model.GridItemDecoration;
import model.ImageItem;
import model.NetworkItem;
import model.Season;
import model.SeriesItem;
import app.movies.model.TrailerItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all screen state in public fields: onCreate creates them, and the nested loader tasks fill
 * them. The click listener classes are constructed with this activity as their argument.
 */
public class ActivitySingleSeries extends AppCompatActivity {

    /**
     * Recent-watch helper. onResume stores the season count it reads for this series into the
     * helper's numberSeason field before using it.
     */
    public RecentSeriesDbHelper database;
    public ArrayList<SeriesItem> recommendList;
    public ArrayList<ArtistItem> artistList;
    public ArrayList<TrailerItem> trailerList;
    public ArrayList<SeriesItem> seriesList;
    public ArrayList<Season> seasonList;
    public ArrayList<GenreItem> genreList;
    /**
     * The first "seriesdet" entry from the detail response. It stays null until a load returns at
     * least one such entry.
     */
    public SeriesItem currentSeries;
    /**
     * The first "playfirst" entry. It is set only outside "block" mode and only when that array is
     * non-empty.
     */
    public EpisodeItem firstEpisode;
    public FragmentManager fragmentManager;
    /**
     * Holds the parsed "playfirst" entries at first, then is replaced by
     * database.getRecentSeries() once the first entry has been taken.
     */
    public ArrayList<EpisodeItem> episodeList;
    public ArrayList<NetworkItem> networkItems;
    public SeasonAdapter seasonAdapter;
    public ShimmerFrameLayout moreShimmer, actorShimmer, trailerShimmer, seasonShimmer;
    /**
     * Index used to pick the first element from seriesList and episodeList.
     */
    public static final int DEFAULT_INDEX = 0;
    public SeriesFavouritesDb favoriteStore;
    public SeriesGenreAdapter genreAdapter;
    public TextView titleView,yearView,ratingView,runtimeView, ratedView;
    /**
     * The ids, paths and title come from intent extras. countryCode is the network country ISO
     * code from TelephonyManager, which can be empty when no mobile network is registered.
     */
    public String tmdbId, seriesId, posterPath, backdropPath, title, countryCode;
    public TextView descriptionView;
    public CardView favoriteCard, playCard, shareCard;
    public TextView playText;
    public RecyclerView artistRecycler, trailerRecycler, seasonRecycler, genreRecycler, networkRecycler;
    public NetworkListAdapter networkAdapter;
    public ImageView posterImage, backdropImage;
    public LinearLayout providerLayout, posterLayout, backdropLayout;

    public RecyclerView posterRecycler,backdropRecycler;
    public TextView posterCountView,backdropCountView;
    public ArrayList<ImageItem> backdropItems;
    public ArrayList<ImageItem> posterItems;
    public BackdropAdapter backdropAdapter;
    public PosterAdapter posterAdapter;
    public ImageView moreTextButton, lessTextButton, favoriteIcon;
    public TrailerAdapter trailerAdapter;
    public CastAdapter artistAdapter;


    /**
     * Runs each time the screen returns to the foreground, including right after onCreate, so the
     * resume label reflects episodes watched since the screen was built. It does nothing unless
     * database.getTmdbId returns non-null for this series.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (database.getTmdbId(tmdbId) != null) {
            // read the season count of the last watched episode
            SQLiteDatabase writableDatabase = database.getWritableDatabase();
            // The id is bound through the "?" placeholder rather than concatenated into the SQL.
            // If no row matches, moveToFirst is false and numberSeason keeps whatever value it
            // held before.
            Cursor cursor = writableDatabase.rawQuery("SELECT number_season FROM recentwatchseries WHERE id_tmdb=?",
                    new String[]{String.valueOf(tmdbId)});
            if (cursor.moveToFirst()) {
                database.numberSeason = cursor.getString(cursor.getColumnIndex("number_season"));
            }
            // The cursor is closed before the database that produced it. Both are released before
            // the helper's getters run their own queries below.
            cursor.close();
            writableDatabase.close();
            // A stored season count of "1" gives a label with only the episode, for example
            // "Resume Episode 4". Any other value gives, for example, "Resume S2:E5". Each branch
            // installs a different listener, replacing whatever listener the detail load put on
            // the card.
            if (database.numberSeason.equals("1")) {
                playText.setText(UrlBuilder.create("Resume Episode ").append(database.getEpisode(tmdbId)).toString());
                playCard.setOnClickListener(new ActionClickListener(this));
            } else {
                playText.setText(UrlBuilder.create("Resume S").append(database.getSeason(tmdbId)).append(":E").append(database.getEpisode(tmdbId)).toString());
                playCard.setOnClickListener(new ActivityClickListener(this));
            }
        }
    }

    /**
     * Must finish binding views and creating the lists before the loader tasks start, because
     * their onPostExecute callbacks write straight into these fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_series);

        MainActivity.initAds(this);

        favoriteStore = new SeriesFavouritesDb(getApplicationContext());
        database = new RecentSeriesDbHelper(getApplicationContext());
        // countryCode is used only in the network-provider request below.
        countryCode = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .getNetworkCountryIso();

        // ambil extras dari intent
        Intent intent = getIntent();
        // Extras are read by key: "Id", "ImageTMDB", "BgTMDB", "Title" and "TMDBid". The tasks and
        // queries later combine seriesId and tmdbId.
        seriesId = intent.getStringExtra("Id");
        posterPath = intent.getStringExtra("ImageTMDB");
        backdropPath = intent.getStringExtra("BgTMDB");
        title = intent.getStringExtra("Title");
        tmdbId = intent.getStringExtra("TMDBid");

        // init views
        posterImage = findViewById(R.id.posterimage);
        backdropImage = findViewById(R.id.bg_tmdb);
        titleView = findViewById(R.id.titlemov);
        artistRecycler = findViewById(R.id.rv_artis);
        trailerRecycler = findViewById(R.id.rv_trailer);
        seasonRecycler = findViewById(R.id.rv_season);
        genreRecycler = findViewById(R.id.rv_genre);
        networkRecycler = findViewById(R.id.rv_network);
        descriptionView = findViewById(R.id.description);
        yearView = findViewById(R.id.year);
        ratedView = findViewById(R.id.rated);
        ratingView = findViewById(R.id.rating);
        runtimeView = findViewById(R.id.runtime);
        lessTextButton = findViewById(R.id.lesstext);
        moreTextButton = findViewById(R.id.moretext);
        actorShimmer = findViewById(R.id.shimeractor);
        trailerShimmer = findViewById(R.id.shimertrailer);
        moreShimmer = findViewById(R.id.shimermore);
        seasonShimmer = findViewById(R.id.shimerseason);
        favoriteCard = findViewById(R.id.cardfavo);
        favoriteIcon = findViewById(R.id.imagefavo);
        playCard = findViewById(R.id.playmovie);
        playText = findViewById(R.id.playmovi);
        shareCard = findViewById(R.id.cardshare);
        providerLayout = findViewById(R.id.provider);
        posterCountView = findViewById(R.id.postercount);
        backdropCountView = findViewById(R.id.backdropcount);
        posterRecycler = findViewById(R.id.rv_poster);
        backdropRecycler = findViewById(R.id.rv_backdrop);

        posterLayout = findViewById(R.id.textposter);
        backdropLayout = findViewById(R.id.textbackdrop);

        // The title shows at once from the extra, before any network data arrives.
        titleView.setText(title);

        // setup toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setNavigationBarColor(getColor(R.color.colorPrimary));
        getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));
        fragmentManager = getSupportFragmentManager();

        // init lists
        artistList = new ArrayList<>();
        trailerList = new ArrayList<>();
        seriesList = new ArrayList<>();
        recommendList = new ArrayList<>();
        seasonList = new ArrayList<>();
        genreList = new ArrayList<>();
        episodeList = new ArrayList<>();
        networkItems = new ArrayList<>();
        backdropItems = new ArrayList<>();
        posterItems = new ArrayList<>();

        // collapsing toolbar title & AppBar scroll event
        CollapsingToolbarLayout collapsing = findViewById(R.id.collapsing);
        AppBarLayout appBarLayout = findViewById(R.id.appbar);

        // Shows the series title in the collapsing toolbar only while the app bar is fully
        // collapsed. Otherwise it blanks the title.
        AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            boolean showTitle = true;
            // A value of -1 means the scroll range has not been read yet. It is filled on the
            // first callback and then reused.
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (totalScrollRange == -1)
                    totalScrollRange = appBarLayout.getTotalScrollRange();

                // verticalOffset runs from 0 (expanded) down to minus the scroll range. For
                // example, with a range of 400, an offset of -400 gives 0, which means fully
                // collapsed and shows the title; an offset of -150 gives 250, which clears it.
                if ((totalScrollRange + verticalOffset) == 0) {
                    collapsing.setTitle(title);
                    showTitle = true;
                } else if (showTitle) {
                    // showTitle makes the title reset happen once per collapse/expand cycle
                    // instead of on every scroll event. A single space is used here, not an empty
                    // string.
                    collapsing.setTitle(" ");
                    showTitle = false;
                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetListener);

        // Share and favorite listeners get 0 here, while the play card is later given the same
        // classes with 1.
        shareCard.setOnClickListener(new SeriesShareOrPlayClickListener(ActivitySingleSeries.this, 0));

        // Header images load only when ActivitySplash.playStatus equals "ada". Otherwise the
        // poster and backdrop keep their layout defaults.
        if (ActivitySplash.playStatus.equals("ada")) {
            // set poster & backdrop thumbnails
            RequestManager requestManager = Glide.with(this);
            // Poster thumbnail at TMDB width w154. DiskCacheStrategy.ALL caches both the source
            // and the resized image.
            UrlLoader.appendAndLoad(UrlBuilder.create("http://image.tmdb.org/t/p/w154"), posterPath, requestManager)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(posterImage);

            // With no backdrop path, the poster is stretched into the backdrop slot at w500.
            // Otherwise the backdrop loads at w780. Both use centerCrop to fill the view.
            if (backdropPath.isEmpty()) {
                Glide.with(this)
                        .load(UrlBuilder.create("http://image.tmdb.org/t/p/w500").append(posterPath).toString())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(backdropImage);
            } else {
                Glide.with(this)
                        .load(UrlBuilder.create("http://image.tmdb.org/t/p/w780").append(backdropPath).toString())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(backdropImage);
            }
        }

        // gunakan horizontal layout manager untuk artist, genre, trailer, network, posters, backdrops
        artistRecycler.setHasFixedSize(false);
        artistRecycler.setNestedScrollingEnabled(false);
        artistRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        genreRecycler.setHasFixedSize(false);
        genreRecycler.setNestedScrollingEnabled(false);
        genreRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        trailerRecycler.setHasFixedSize(false);
        trailerRecycler.setNestedScrollingEnabled(false);
        trailerRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        networkRecycler.setHasFixedSize(false);
        networkRecycler.setNestedScrollingEnabled(false);
        networkRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        posterRecycler.setHasFixedSize(false);
        posterRecycler.setNestedScrollingEnabled(false);
        posterRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        backdropRecycler.setHasFixedSize(false);
        backdropRecycler.setNestedScrollingEnabled(false);
        backdropRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Seasons use a one-column grid with fixed size. Spacing comes from the
        // R.dimen.item_offset decoration.
        GridItemDecoration itemDecoration = new GridItemDecoration(this, R.dimen.item_offset);
        seasonRecycler.setHasFixedSize(true);
        seasonRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        seasonRecycler.addItemDecoration(itemDecoration);

        // Favorite state is looked up by seriesId, not tmdbId. Favorites show a check tinted with
        // the accent color; other series show a plus tinted grey.
        if (favoriteStore.isFavourite(seriesId)) {
            favoriteIcon.setImageResource(R.drawable.baseline_check_24);
            favoriteIcon.setColorFilter(getResources().getColor((R.color.colorAccent)));
        } else {
            favoriteIcon.setImageResource(R.drawable.baseline_add_24);
            favoriteIcon.setColorFilter(getResources().getColor(R.color.grey_10));
        }

        favoriteCard.setOnClickListener(new SeriesFavoriteClickListener(ActivitySingleSeries.this, 0));
        // Without a network, no task starts. The shimmer placeholders then stay visible and every
        // list stays empty.
        if (NetworkUtils.isActivityNetworkAvailable(this)) {

            // In "block" mode the detail prefix comes from ApiKeyBuilder with arguments 15 and 23,
            // and a second request for provider networks is also sent.
            if (ActivitySplash.appStatus.equals("block")) {
                StringBuilder detailUrl = new StringBuilder();
                ApiKeyBuilder.appendApiKeys(15, detailUrl, 23);
                // Each section name is a query parameter carrying an id. With seriesId 12 and
                // tmdbId 1399 the tail reads
                // "12&seasonlist=1399&trailerlist=1399&playfirst=1399&getactor=12&getgenre=12&pack="
                // followed by the app package name.
                new DetailLoaderTask().execute(detailUrl.append(seriesId).append("&seasonlist=").append(tmdbId).append("&trailerlist=").append(tmdbId).append(
                        "&playfirst=").append(tmdbId).append("&getactor=").append(seriesId).append("&getgenre=").append(seriesId).append(
                        "&pack=").append(this.getApplication().getPackageName()).toString());

                StringBuilder networkUrl = new StringBuilder();
                // Provider request: the prefix comes from arguments 15 and 33, followed by
                // seriesId, "&country=" with the ISO code (possibly empty) and the package name.
                ApiKeyBuilder.appendApiKeys(15, networkUrl, 33);
                new NetworkLoaderTask().execute(networkUrl.append(seriesId).append(
                        "&country=").append(countryCode).append(
                        "&pack=").append(this.getApplication().getPackageName()).toString());
            } else {
                // Outside "block" mode the detail prefix uses argument 1 instead of 15, and no
                // provider request is made, so the provider section never receives data.
                StringBuilder detailUrl = new StringBuilder();
                ApiKeyBuilder.appendApiKeys(1, detailUrl, 23);
                new DetailLoaderTask().execute(detailUrl.append(seriesId).append("&seasonlist=").append(tmdbId).append("&trailerlist=").append(tmdbId).append(
                        "&playfirst=").append(tmdbId).append("&getactor=").append(seriesId).append("&getgenre=").append(seriesId).append(
                        "&pack=").append(this.getApplication().getPackageName()).toString());
            }

        }

    }

    /**
     * The toolbar's up arrow behaves like the back button. Any other item falls through to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A non-static inner class, so its callbacks write the enclosing activity's fields directly.
     * It parses one response into every section of the screen.
     */
    public class DetailLoaderTask extends AsyncTask<String, Void, String> {

        public DetailLoaderTask() {
        }

        @Override
        public String doInBackground(String... urls) {
            // Only the first URL is used. The result may be null or empty, and onPostExecute
            // checks for both.
            return NetworkUtils.fetchText(urls[0]);
        }

        @Override
        public void onPostExecute(String httpResponse) {
            super.onPostExecute(httpResponse);
            // A null or empty response changes nothing: the shimmers keep running and no adapter
            // is set.
            if (httpResponse != null && httpResponse.length()!=0) {
                // All four shimmers are hidden before parsing, so sections missing from the
                // response show as empty rather than loading.
                moreShimmer.setVisibility(View.GONE);
                trailerShimmer.setVisibility(View.GONE);
                actorShimmer.setVisibility(View.GONE);
                seasonShimmer.setVisibility(View.GONE);

                try {
                    // Each section re-parses the whole response in its own try block. A missing
                    // key or bad entry drops only that section, and entries added before a failing
                    // one stay in the list.
                    JSONArray jsonArray = new JSONObject(httpResponse).getJSONObject("GTEMPAT").getJSONArray("trailerlist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject temp = jsonArray.getJSONObject(i);

                        TrailerItem trailer = new TrailerItem();
                        trailer.name = temp.getString("name_trailer");
                        trailer.key = temp.getString("key_yt");
                        trailerList.add(trailer);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is attached even when the list is empty, so the recycler always has
                // an adapter after a non-empty response.
                trailerAdapter = new TrailerAdapter(getApplicationContext(), trailerList);
                trailerRecycler.setAdapter(trailerAdapter);
                try {
                    JSONArray jsonArray = new JSONObject(httpResponse).getJSONObject("GTEMPAT").getJSONArray("seasonlist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject temp = jsonArray.getJSONObject(i);

                        Season season = new Season();
                        season.title = temp.getString("title");
                        season.totalEpisodes = temp.getString("total_episode");
                        season.airDate = temp.getString("air_date");
                        season.posterPath = temp.getString("poster_path");
                        season.idTmdb = temp.getString("id_tmdb");
                        // seasonCount is read from the "seasons" key. seriesTitle is copied from
                        // the activity title, not from the response.
                        season.seasonCount = temp.getString("seasons");
                        season.seriesTitle = title;
                        seasonList.add(season);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                seasonAdapter = new SeasonAdapter(getApplicationContext(), seasonList);
                seasonRecycler.setAdapter(seasonAdapter);
                try {
                    JSONArray jsonArray = new JSONObject(httpResponse).getJSONObject("GTEMPAT").getJSONArray("getactor");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject temp = jsonArray.getJSONObject(i);

                        ArtistItem artist = new ArtistItem();
                        artist.name = temp.getString("nameartis");
                        artist.creditId = temp.getString("credit_id");
                        artist.profilePath = temp.getString("img_artis");
                        artist.character = temp.getString("character");
                        artistList.add(artist);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                artistAdapter = new CastAdapter(getApplicationContext(), artistList);
                artistRecycler.setAdapter(artistAdapter);

                try {
                    // "playfirst" entries carry the episode link and season data that the play
                    // card uses below.
                    JSONArray jsonArray = new JSONObject(httpResponse).getJSONObject("GTEMPAT").getJSONArray("playfirst");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject temp = jsonArray.getJSONObject(i);

                        EpisodeItem episode = new EpisodeItem();
                        episode.title = temp.getString("title");
                        episode.tmdbId = temp.getString("id_tmdb");
                        episode.id = temp.getString("id_episode");
                        episode.url = temp.getString("ep_link");
                        episode.episodeNumber = temp.getString("ep_ke");
                        episode.season = temp.getString("season_ke");
                        episode.numberSeason = temp.getString("number_season");
                        episode.poster = temp.getString("poster");
                        episodeList.add(episode);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The play card is configured only outside "block" mode. In "block" mode it keeps
                // its layout default.
                // Without a first episode from the server (empty playfirst) it keeps it too.
                if (!ActivitySplash.appStatus.equals("block") && !episodeList.isEmpty()) {
                    // The first entry must be taken before episodeList is overwritten with the
                    // database's recent series on the next line.
                    firstEpisode = episodeList.get(DEFAULT_INDEX);
                    episodeList = database.getRecentSeries();
                    // The comparison is with the literal text "null", not a Java null. An entry
                    // with that link hides the play card entirely.
                    if (firstEpisode.url.equals("null")) {
                        playCard.setVisibility(View.GONE);
                    } else {
                        // Which resume label appears depends on the server's numberSeason for the
                        // first episode, whereas onResume decides with the value stored in the
                        // database. With no recent-watch row, the card reads "Watch Series".
                        if (database.getTmdbId(tmdbId) != null) {
                            if (firstEpisode.numberSeason.equals("1")) {
                                // For a single-season series, the label and ClickRouter are used.
                                // For example, episode 3 from the database gives "Resume Episode
                                // 3".
                                playText.setText(UrlBuilder.create("Resume Episode ").append(database.getEpisode(tmdbId)).toString());
                                playCard.setVisibility(View.VISIBLE);
                                playCard.setOnClickListener(new ClickRouter(ActivitySingleSeries.this));
                            } else {
                                // For a multi-season series, season 2 and episode 5 give "Resume
                                // S2:E5", and the listener is the share-or-play class with 1.
                                playText.setText(UrlBuilder.create("Resume S").append(database.getSeason(tmdbId)).append(":E").append(database.getEpisode(tmdbId)).toString());
                                playCard.setVisibility(View.VISIBLE);
                                playCard.setOnClickListener(new SeriesShareOrPlayClickListener(ActivitySingleSeries.this, 1));
                            }
                        } else {
                            playText.setText("Watch Series");
                            playCard.setVisibility(View.VISIBLE);
                            playCard.setOnClickListener(new SeriesFavoriteClickListener(ActivitySingleSeries.this, 1));
                        }

                    }

                }

                try {
                    JSONArray jsonArray = new JSONObject(httpResponse).getJSONObject("GTEMPAT").getJSONArray("getgenre");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject temp = jsonArray.getJSONObject(i);

                        GenreItem genre = new GenreItem();
                        // Category ids are read as integers. getInt throws if the value cannot be
                        // converted, which ends the genre loop.
                        genre.id = temp.getInt("id_category");
                        genre.name = temp.getString("category");
                        genreList.add(genre);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                genreAdapter = new SeriesGenreAdapter(getApplicationContext(), genreList);
                genreRecycler.setAdapter(genreAdapter);

                try {
                    // Multiple "seriesdet" entries are collected, but only the first is displayed.
                    JSONArray jsonArray = new JSONObject(httpResponse).getJSONObject("GTEMPAT").getJSONArray("seriesdet");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject temp = jsonArray.getJSONObject(i);

                        SeriesItem series = new SeriesItem();
                        series.id = temp.getInt("id_series");
                        series.description = temp.getString("deskripsi");
                        series.year = temp.getString("year");
                        series.rated = temp.getString("rated");
                        series.rating = temp.getString("rating");
                        series.numberSeason = temp.getString("number_season");
                        seriesList.add(series);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Header fields come from the first seriesdet entry only.
                // Without one they keep their layout defaults.
                if (!seriesList.isEmpty()) {
                    currentSeries = seriesList.get(DEFAULT_INDEX);
                    descriptionView.setText(currentSeries.description);
                    // Three lines are shown first. The button listeners then toggle between this
                    // collapsed view and the full text.
                    descriptionView.setMaxLines(3);
                    // length() counts the text's characters. A 150-character description hides the
                    // "more" button; a 250-character one wires both buttons.
                    if (descriptionView == null || descriptionView.length() <= 200) {
                        moreTextButton.setVisibility(View.GONE);
                    } else {
                        moreTextButton.setOnClickListener(new ButtonClickListener(ActivitySingleSeries.this));
                        lessTextButton.setOnClickListener(new SharedClickListener(ActivitySingleSeries.this));
                    }

                    yearView.setText(currentSeries.year);
                    ratedView.setText(currentSeries.rated);
                    ratingView.setText(currentSeries.rating);
                    // runtimeView shows the season count, for example "3 Seasons" when
                    // number_season is "3".
                    runtimeView.setText(currentSeries.numberSeason + " Seasons");
                }

                // The image gallery loads only in "block" mode, and only after the detail response
                // has arrived, with network availability checked again at that point.
                if (NetworkUtils.isActivityNetworkAvailable(ActivitySingleSeries.this)) {
                    if (ActivitySplash.appStatus.equals("block")) {
                        new ImagesLoaderTask().execute(UrlBuilder.create("https://api.themoviedb.org/3/tv/").append(tmdbId)
                                .append("/images?api_key=YOUR_TMDB_API_KEY").toString());
                    }
                }

                try {
                    // Recommendations fill the static RelatedSeriesFragment.items list, not an
                    // argument bundle.
                    JSONArray jsonArray = new JSONObject(httpResponse).getJSONObject("GTEMPAT").getJSONArray("getrecomend");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject temp = jsonArray.getJSONObject(i);

                        SeriesItem series = new SeriesItem();
                        series.id = temp.getInt("id_series");
                        series.title = temp.getString("title");
                        series.posterPath = temp.getString("poster");
                        series.backdrop = temp.getString("backdrop");
                        temp.getString("tipe_series");
                        series.rating = temp.getString("rating");
                        series.tmdbId = temp.getString("id_tmdb");
                        series.year = temp.getString("year");
                        series.newEpisode = temp.getString("new_episode");
                        series.newSeason = temp.getString("new_season");
                        series.newAdded = temp.getString("new_aded");
                        recommendList.add(series);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The static list is assigned before the transaction, so the fragment can read it
                // once it is attached. commitAllowingStateLoss avoids the IllegalStateException a
                // plain commit throws when the task finishes after the activity's state was saved.
                if (!recommendList.isEmpty()) {
                    RelatedSeriesFragment fragment = new RelatedSeriesFragment();
                    RelatedSeriesFragment.items = recommendList;
                    fragmentManager.beginTransaction().replace(R.id.Container, fragment).commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Fetches the streaming networks for this series and country. It is started only in "block"
     * mode.
     */
    public class NetworkLoaderTask extends AsyncTask<String, Void, String> {

        public NetworkLoaderTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... urls) {
            return NetworkUtils.fetchText(urls[0]);

        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null && result.length() != 0) {
                try {
                    // In this response "GTEMPAT" is a JSON array of provider objects, unlike the
                    // object used by the detail response.
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("GTEMPAT");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject temp = jsonArray.getJSONObject(i);
                        NetworkItem network = new NetworkItem();
                        network.networkName = temp.getString("network_name");
                        network.linkImage = temp.getString("link_image");
                        network.linkNetwork = temp.getString("link_network");
                        network.subnetworkName = temp.getString("subnetwork_name");
                        network.linkCountry = temp.getString("link_country");
                        networkItems.add(network);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is set even when no provider was parsed.
                networkAdapter = new NetworkListAdapter(getApplicationContext(), networkItems);
                networkRecycler.setAdapter(networkAdapter);
                // The provider section is made visible only when at least one network was parsed.
                // Otherwise it keeps its layout visibility.
                if (!networkItems.isEmpty()) {
                    providerLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Reads the "posters" and "backdrops" arrays of the TMDB images endpoint, taking each entry's
     * file_path.
     */
    public class ImagesLoaderTask extends AsyncTask<String, Void, String> {

        public ImagesLoaderTask() {
        }

        @Override
        public String doInBackground(String... urls) {
            return NetworkUtils.fetchText(urls[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null && result.length() != 0) {
                try {
                    // The two arrays are parsed separately, so a failure in posters still lets
                    // backdrops load.
                    JSONArray images = new JSONObject(result).getJSONArray("posters");
                    for (int i = 0; i < images.length(); i++) {
                        JSONObject json = images.getJSONObject(i);
                        ImageItem item = new ImageItem();
                        item.path = json.getString("file_path");
                        posterItems.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                posterAdapter = new PosterAdapter(getApplicationContext(), posterItems);
                posterRecycler.setAdapter(posterAdapter);
                // toArray().length equals the list size. Twelve posters display as "(12)".
                final int countPoster = posterItems.toArray().length;
                // The poster heading, count and list are revealed only in "block" mode. Otherwise
                // they keep their layout visibility.
                if (ActivitySplash.appStatus.equals("block")) {
                    posterCountView.setText("(" + countPoster + ")");
                    posterLayout.setVisibility(View.VISIBLE);
                    posterRecycler.setVisibility(View.VISIBLE);
                }

                try {
                    JSONArray images = new JSONObject(result).getJSONArray("backdrops");
                    for (int i = 0; i < images.length(); i++) {
                        JSONObject json = images.getJSONObject(i);
                        ImageItem item = new ImageItem();
                        item.path = json.getString("file_path");
                        backdropItems.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                backdropAdapter = new BackdropAdapter(getApplicationContext(), backdropItems);
                backdropRecycler.setAdapter(backdropAdapter);
                // The backdrop count is shown in the same form, for example "(8)" for eight
                // backdrops.
                final int countBackdrop = backdropItems.toArray().length;
                if (ActivitySplash.appStatus.equals("block")) {
                    backdropCountView.setText("(" + countBackdrop + ")");
                    backdropLayout.setVisibility(View.VISIBLE);
                    backdropRecycler.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
