/*
 * Builds a person's detail screen from three intent extras: the name, the credit id and the image
 * path. The image goes into a poster and a cropped background, and the name goes into a text view
 * and into a title that appears only while the app bar is collapsed. When the network is
 * available, onCreate starts four AsyncTasks: external ids, biography, movie credits and series
 * credits. Each task fetches text in the background, then fills its own list field and views on
 * the main thread, so every view field must be bound before the tasks start. The first two tasks
 * share shimmerTrailer, and the series task alone hides shimmerTvSeries.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.movies.ui.HomeMovieAdapter;
import app.movies.ui.SeriesAdapter;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selvatia.gomoviesonline.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

import com.bumptech.glide.request.BaseRequestOptions;

import app.listeners.ActionClickListener;
import app.listeners.ActivityClickListener;
import app.listeners.ButtonClickListener;
import app.listeners.ClickHandler;
import app.listeners.ClickRouter;
import app.listeners.ApiKeyBuilder;
import app.listeners.SharedClickListener;
import app.listeners.UrlLoader;

import model.ArtistItem;
import app.model.GridItemDecoration;
import model.MovieItem;
import model.SeriesItem;
import model.SocialLinks;

import app.callback.NetworkUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.engine.DiskCacheStrategy;


import util.UrlBuilder;

public class ActivityDetailCast extends AppCompatActivity {
    /**
     * Serves two roles: index 0, for the single entry that the social and biography tasks read
     * back, and the zero length or count that marks an empty response or an empty list.
     */
    public static final int DEFAULT_VALUE = 0;
    public TextView nameText, bioTitle, socialTitle, tvSeriesTitle, moviesTitle, bioText;
    public ImageView posterImage,backgroundImage;
    public ImageView imdbIcon, instagramIcon, facebookIcon, twitterIcon, tiktokIcon;
    /**
     * Filled with at most one ArtistItem by BiographyTask, which then reads only index 0.
     */
    public ArrayList<ArtistItem> persons;
    public HomeMovieAdapter movieAdapter;
    public SeriesAdapter seriesAdapter;
    /**
     * Holds at most one SocialLinks from ExternalIdsTask; externalIds is its index-0 entry.
     */
    public ArrayList<SocialLinks> externalIdList;
    public SocialLinks externalIds;
    public ArrayList<SeriesItem> seriesList;
    public String personName, personCreditId, personImageUrl;
    public ArtistItem person;
    public ArrayList<MovieItem> movieList;
    public ImageView moreTextButton, lessTextButton;
    public RecyclerView movieRecycler,seriesRecycler;
    public ShimmerFrameLayout shimmerTrailer,shimmerTvSeries;

    /**
     * All views and lists are bound before any task is executed at the end of this method, because
     * each onPostExecute reads these fields directly.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailcast);
        Intent intent = getIntent();
        personName = intent.getStringExtra("name");
        personCreditId = intent.getStringExtra("creditid");
        personImageUrl = intent.getStringExtra("gambar");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setNavigationBarColor(getColor(R.color.colorPrimaryDark));
        getWindow().setStatusBarColor(getColor(R.color.colorPrimary));
        final CollapsingToolbarLayout collapsing = findViewById(R.id.collapsing);
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        // show the name in the toolbar only while the app bar is fully collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Starts true so the first offset short of full collapse replaces the title with a
            // space; after that the blanking branch is skipped until the name has been shown
            // again.
            boolean isShow = true;
            // -1 marks the range as not yet read; the total scroll range is read on the first
            // callback and kept from then on.
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the range. With a range
                // of 400, an offset of -400 sums to 0 and shows the name, while -150 sums to 250
                // and blanks it.
                if (scrollRange + verticalOffset == 0) {
                    collapsing.setTitle(personName);
                    isShow = true;
                } else if (isShow) {
                    collapsing.setTitle(" ");
                    isShow = false;
                }
            }
        });

        posterImage = findViewById(R.id.posterimage);
        nameText = findViewById(R.id.nameartis);
        backgroundImage = findViewById(R.id.bg_tmdb);

        bioTitle = findViewById(R.id.titlebio);
        socialTitle = findViewById(R.id.titlesocial);
        bioText = findViewById(R.id.bio);

        moreTextButton = findViewById(R.id.moretext);
        lessTextButton = findViewById(R.id.lesstext);

        movieRecycler = findViewById(R.id.rv_listmov);
        seriesRecycler = findViewById(R.id.rv_listser);
        shimmerTrailer=findViewById(R.id.shimertrailer);
        shimmerTvSeries=findViewById(R.id.shimertvseries);

        imdbIcon = findViewById(R.id.imgimdb);
        facebookIcon = findViewById(R.id.imgfb);
        instagramIcon = findViewById(R.id.imgiig);
        twitterIcon = findViewById(R.id.imgtw);
        tiktokIcon = findViewById(R.id.imgitk);

        tvSeriesTitle=findViewById(R.id.txttvseries);
        moviesTitle=findViewById(R.id.txtmovies);
        persons = new ArrayList<>();
        externalIdList = new ArrayList<>();
        movieList = new ArrayList<>();
        seriesList = new ArrayList<>();
        nameText.setText(personName);
        // Each shimmer runs until a task with a non-empty reply hides it; without network, or with
        // an empty reply, it keeps running.
        shimmerTrailer.startShimmer();
        shimmerTvSeries.startShimmer();
        RequestManager requestManager = Glide.with(this);
        // UrlLoader.appendAndLoad returns the request typed as BaseRequestOptions. The chain below
        // therefore casts it back to RequestBuilder, where into() is defined, after adding the
        // disk cache strategy and the bg_user placeholder.
        BaseRequestOptions posterRequest = UrlLoader.appendAndLoad(UrlBuilder.create("https://image.tmdb.org/t/p/w500"), personImageUrl, requestManager);
        // DiskCacheStrategy.ALL keeps both the fetched image and its transformed versions; the one
        // value is shared by the poster load and the background load.
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
        ((RequestBuilder) posterRequest.diskCacheStrategy(diskCacheStrategy).placeholder(R.drawable.bg_user)).into(posterImage);
        // The same w500 URL, the base followed by the "gambar" extra, is loaded a second time with
        // centerCrop into the background view.
        Glide.with(this).load(UrlBuilder.create("https://image.tmdb.org/t/p/w500").append(personImageUrl).toString()).diskCacheStrategy(diskCacheStrategy)
                .centerCrop().placeholder(R.drawable.bg_user).into(backgroundImage);
        // One decoration instance is added to both rows, so both rows get the same item_offset
        // spacing.
        GridItemDecoration gridItemDecoration = new GridItemDecoration(this, R.dimen.item_offset);
        // movies
        movieRecycler.setHasFixedSize(false);
        movieRecycler.setNestedScrollingEnabled(false);
        // Horizontal, non-reversed layout: the movie row scrolls sideways, and the series row
        // below is set up the same way.
        movieRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        movieRecycler.addItemDecoration(gridItemDecoration);

        // series
        seriesRecycler.setHasFixedSize(false);
        seriesRecycler.setNestedScrollingEnabled(false);
        seriesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        seriesRecycler.addItemDecoration(gridItemDecoration);

        // The network is checked again before each group of requests. A group skipped here leaves
        // its shimmer running and its section as laid out.
        if (NetworkUtils.isActivityNetworkAvailable(this)) {
            ExternalIdsTask externalIdsTask = new ExternalIdsTask();
            StringBuilder url = UrlBuilder.create("https://api.themoviedb.org/3/person/");
            // Requests the TMDB person external_ids endpoint for this credit id; ExternalIdsTask
            // reads five ids from the reply.
            externalIdsTask.execute(url.append(personCreditId).append("/external_ids?api_key=YOUR_TMDB_API_KEY").toString());
        }
        if (NetworkUtils.isActivityNetworkAvailable(this)) {
            BiographyTask biographyTask = new BiographyTask();
            StringBuilder biographyUrl = UrlBuilder.create("https://api.themoviedb.org/3/person/");
            // Requests the plain person endpoint, whose profile supplies the biography field that
            // BiographyTask reads.
            biographyTask.execute(biographyUrl.append(personCreditId).append("?api_key=YOUR_TMDB_API_KEY").toString());
        }
        if (NetworkUtils.isActivityNetworkAvailable(this)) {
            // ActivitySplash.appStatus only decides the first argument given to ApiKeyBuilder.
            // Both branches build the same two requests, with the credit id and package name
            // appended after it.
            if (ActivitySplash.appStatus.equals("block")){
                MovieCreditsTask movieCreditsTask = new MovieCreditsTask();
                StringBuilder movieUrl = new StringBuilder();
                // In both branches the third argument is 12 for the movie credits request and 25
                // for the series one. Each reply must hold the items array that its task parses.
                ApiKeyBuilder.appendApiKeys(15, movieUrl, 12);
                movieCreditsTask.execute(movieUrl.append(personCreditId).append("&pack=").append(getApplication().getPackageName()).toString());
                SeriesCreditsTask seriesCreditsTask = new SeriesCreditsTask();
                StringBuilder seriesUrl = new StringBuilder();
                ApiKeyBuilder.appendApiKeys(15, seriesUrl, 25);
                seriesCreditsTask.execute(seriesUrl.append(personCreditId).append("&pack=").append(getApplication().getPackageName()).toString());
            }else{
                MovieCreditsTask movieCreditsTask = new MovieCreditsTask();
                StringBuilder movieUrl = new StringBuilder();
                ApiKeyBuilder.appendApiKeys(1, movieUrl, 12);
                movieCreditsTask.execute(movieUrl.append(personCreditId).append("&pack=").append(getApplication().getPackageName()).toString());
                SeriesCreditsTask seriesCreditsTask = new SeriesCreditsTask();
                StringBuilder seriesUrl = new StringBuilder();
                ApiKeyBuilder.appendApiKeys(1, seriesUrl, 25);
                seriesCreditsTask.execute(seriesUrl.append(personCreditId).append("&pack=").append(getApplication().getPackageName()).toString());
            }
        }
    }
    // SOCIAL

    public class ExternalIdsTask extends AsyncTask<String, Void, String> {

        /**
         * Runs off the main thread and returns the fetched text unchanged; all parsing and view
         * work is left to onPostExecute.
         */
        @Override
        public String doInBackground(String... params) {
            return NetworkUtils.fetchText(params[DEFAULT_VALUE]);
        }

        @Override
        public void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            // Null or empty text returns before the shimmer is hidden, so the shimmer keeps
            // running and the social section stays as laid out.
            if (jsonString == null || jsonString.length() == DEFAULT_VALUE) return;
            // BiographyTask hides this same shimmer, so the first of the two tasks to get text
            // removes it.
            shimmerTrailer.setVisibility(View.GONE);
            try {
                // getString throws if any of the five keys is missing, so one absent key drops the
                // whole SocialLinks and nothing is added.
                JSONObject jsonResponse = new JSONObject(jsonString);
                SocialLinks linkModel = new SocialLinks();
                linkModel.facebookId = jsonResponse.getString("facebook_id");
                linkModel.instagramId = jsonResponse.getString("instagram_id");
                linkModel.imdbId = jsonResponse.getString("imdb_id");
                linkModel.tiktokId = jsonResponse.getString("tiktok_id");
                linkModel.twitterId = jsonResponse.getString("twitter_id");
                externalIdList.add(linkModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A response that failed to parse leaves the social section as it is.
            if (externalIdList.isEmpty()) return;
            externalIds = externalIdList.get(DEFAULT_VALUE);
            // The title is hidden first and shown again by any id that is present. With only
            // instagram_id set, for example, the title and that one icon are visible and the other
            // four icons are gone.
            socialTitle.setVisibility(View.GONE);

            // Android's JSONObject.getString returns a JSON null as the text "null", so an id with
            // a null value matches here and its icon is hidden.
            if (externalIds.imdbId.equals("null")) {
                imdbIcon.setVisibility(View.GONE);
            } else {
                socialTitle.setVisibility(View.VISIBLE);
                imdbIcon.setVisibility(View.VISIBLE);
                // Each present id gets its icon's own listener type, each one built with this
                // activity.
                imdbIcon.setOnClickListener(new SharedClickListener(ActivityDetailCast.this));
            }
            Log.w("detcast",externalIds.tiktokId);
            if (externalIds.tiktokId.equals("null")) {
                tiktokIcon.setVisibility(View.GONE);
            } else {
                socialTitle.setVisibility(View.VISIBLE);
                tiktokIcon.setVisibility(View.VISIBLE);
                tiktokIcon.setOnClickListener(new ClickRouter(ActivityDetailCast.this));
            }

            if (externalIds.instagramId.equals("null")) {
                instagramIcon.setVisibility(View.GONE);
            } else {
                socialTitle.setVisibility(View.VISIBLE);
                instagramIcon.setVisibility(View.VISIBLE);
                instagramIcon.setOnClickListener(new ActivityClickListener(ActivityDetailCast.this));
            }

            if (externalIds.facebookId.equals("null")) {
                facebookIcon.setVisibility(View.GONE);
            } else {
                socialTitle.setVisibility(View.VISIBLE);
                facebookIcon.setVisibility(View.VISIBLE);
                facebookIcon.setOnClickListener(new ClickHandler(ActivityDetailCast.this));
            }

            if (externalIds.twitterId.equals("null")) {
                twitterIcon.setVisibility(View.GONE);
            } else {
                socialTitle.setVisibility(View.VISIBLE);
                twitterIcon.setVisibility(View.VISIBLE);
                twitterIcon.setOnClickListener(new ActionClickListener(ActivityDetailCast.this));
            }
        }
    }

    public class BiographyTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... strings) {
            // Same as the social task: the raw text goes to onPostExecute for parsing.
            return NetworkUtils.fetchText(strings[DEFAULT_VALUE]);
        }

        @Override
        public void onPostExecute(String responseString) {
            super.onPostExecute(responseString);
            if (responseString == null || responseString.length() == DEFAULT_VALUE) return;
            // Hides the same shimmer as ExternalIdsTask.
            shimmerTrailer.setVisibility(View.GONE);
            try {
                JSONObject jsonResponse = new JSONObject(responseString);
                ArtistItem artistModel = new ArtistItem();
                artistModel.biography = jsonResponse.getString("biography");
                // These two reads keep no value, but each key must be present. A missing key
                // throws before persons.add, and then no biography is shown.
                jsonResponse.getString("birthday");
                jsonResponse.getString("place_of_birth");
                persons.add(artistModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A response that failed to parse leaves the biography section as it is.
            if (persons.isEmpty()) return;
            person = persons.get(DEFAULT_VALUE);
            // An empty biography hides only the title; the empty text is still set below.
            if (person.biography.equals("")) {
                bioTitle.setVisibility(View.GONE);
            }
            bioText.setText(person.biography);
            // Three lines show at first, and the more and less buttons get listeners only for text
            // longer than 200 characters. A 150-character biography hides moreTextButton; a
            // 450-character one leaves both buttons as laid out, with listeners attached.
            bioText.setMaxLines(3);
            String biography = person.biography;
            if (biography==null || (biography!=null && biography.length() <= 200)) {
                moreTextButton.setVisibility(View.GONE);
            } else {
                moreTextButton.setOnClickListener(new app.rating.ActivityClickListener(ActivityDetailCast.this));
                lessTextButton.setOnClickListener(new ButtonClickListener(ActivityDetailCast.this));
            }
        }
    }
    public class MovieCreditsTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            // Adds nothing beyond the superclass call.
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            return NetworkUtils.fetchText(params[DEFAULT_VALUE]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result); 
            // Null or empty text returns before an adapter is attached, leaving the row empty and
            // moviesTitle as laid out; this task hides no shimmer.
            if (result == null || result.length() == DEFAULT_VALUE) return;
            try {
                JSONObject jsonResponse = new JSONObject(result);
                // Each object in the GTEMPAT array becomes one MovieItem.
                JSONArray jsonArray = jsonResponse.getJSONArray("GTEMPAT");
                // The catch sits outside the loop, so a bad item stops parsing but keeps the items
                // before it. With five items and the third lacking "year", two movies are shown.
                for (int i = DEFAULT_VALUE; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i); 
                    MovieItem movie = new MovieItem();
                    movie.id = jsonObject.getInt("id");
                    movie.urlFile = jsonObject.getString("linkfile");
                    movie.imageTmdb = jsonObject.getString("image_tmdb");
                    movie.bgTmdb = jsonObject.getString("image_backdrop");
                    movie.title = jsonObject.getString("channel_title");
                    movie.rating = jsonObject.getString("imdbrating");
                    movie.year = jsonObject.getString("year");
                    movie.download = jsonObject.getString("download");
                    movieList.add(movie);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A new adapter is attached even after a parse failure, and the title is hidden when
            // the adapter has zero items.
            movieAdapter = new HomeMovieAdapter(ActivityDetailCast.this, movieList);
            movieRecycler.setAdapter(movieAdapter); 
            int itemCount = movieAdapter.getItemCount();
            moviesTitle.setVisibility(itemCount == DEFAULT_VALUE ? View.GONE : View.VISIBLE);
        }

    }
    public class SeriesCreditsTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            // Unlike the movie task, parsing happens here on the background thread; seriesList is
            // filled before onPostExecute reads it on the main thread.
            String result = NetworkUtils.fetchText(params[DEFAULT_VALUE]);
            // A failed fetch gives null, which is not parsed; onPostExecute then shows an empty row.
            if (result == null) return null;
            try {
                JSONObject jsonResponse = new JSONObject(result);
                JSONArray jsonArray = jsonResponse.getJSONArray("GTEMPAT");
                for (int i = DEFAULT_VALUE; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i); 
                    SeriesItem series = new SeriesItem();
                    // As in the movie task, a bad item ends the loop and the earlier items are
                    // kept; tipe_series keeps no value but must be present.
                    series.id = jsonObject.getInt("id_series");
                    series.title = jsonObject.getString("title");
                    series.posterPath = jsonObject.getString("poster");
                    series.backdrop = jsonObject.getString("backdrop");
                    jsonObject.getString("tipe_series");
                    series.tmdbId = jsonObject.getString("id_tmdb");
                    series.year = jsonObject.getString("year");
                    series.rating = jsonObject.getString("rating");
                    series.newAdded = jsonObject.getString("new_aded");
                    series.newEpisode = jsonObject.getString("new_episode");
                    series.newSeason = jsonObject.getString("new_season");
                    seriesList.add(series);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The raw text is returned even when parsing failed, so onPostExecute still hides the
            // shimmer for any non-empty reply.
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result); 
            // Only a null or empty reply leaves shimmerTvSeries running.
            if (result != null && result.length() != DEFAULT_VALUE) {
                shimmerTvSeries.setVisibility(View.GONE);
            }
            // The adapter is attached in every case, a null reply included, so an empty list
            // simply hides tvSeriesTitle.
            seriesAdapter = new SeriesAdapter(ActivityDetailCast.this, seriesList);
            seriesRecycler.setAdapter(seriesAdapter); 
            int itemCount = seriesAdapter.getItemCount();
            tvSeriesTitle.setVisibility(itemCount == DEFAULT_VALUE ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; it acts as the back button and
        // consumes the event.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
