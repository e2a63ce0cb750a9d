/*
 * Shows search results for the query in the "search" extra as a three-column grid. onCreate sets
 * up the toolbar, the shimmer placeholder and the grid, then starts a SearchLoadTask, but only
 * when the network is up. The task's URL is built from the app's keys and the URL-encoded query.
 * The task shows the shimmer before fetching, parses the reply into MovieItem objects on the main
 * thread and hands them to a MovieListAdapter. The empty layout appears when nothing was parsed.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.appbase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback.NetworkUtils;

import app.model.GridItemDecoration;
import model.MovieItem;

import app.movies.ui.MovieListAdapter;

/**
 * Three-column grid of the movies that match the "search" extra, asked from the server.
 */
public class ActivitySearch extends AppCompatActivity {

    public RecyclerView movieList;
    public LinearLayout emptyLayout;
    public MovieListAdapter movieAdapter;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * The raw query, also used as the toolbar title. Only its encoded form goes into the URL.
     */
    public String query;

    /**
     * Created in onCreate before any task runs, so onPostExecute always adds to an existing list,
     * which then goes to the adapter.
     */
    public ArrayList<MovieItem> movieItems;

    /**
     * Switches between the shimmer placeholder and the list. On false the empty layout is left for
     * onPostExecute to set.
     */
    public static void setLoadingState(ActivitySearch activity, boolean isLoading) {
        if (isLoading) {
            activity.shimmerLayout.setVisibility(View.VISIBLE);
            activity.movieList.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.GONE);
        } else {
            activity.shimmerLayout.setVisibility(View.GONE);
            activity.movieList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        query = getIntent().getStringExtra("search");
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(query);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setNavigationBarColor(getColor(R.color.colorPrimary));
        getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));

        movieItems = new ArrayList<MovieItem>();

        emptyLayout = (LinearLayout) findViewById(R.id.lyt_not_found);
        shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmersearch);
        movieList = (RecyclerView) findViewById(R.id.vertical_courses_list);
        // The shimmer animation starts here. setLoadingState only changes visibility and never
        // starts or stops the animation.
        shimmerLayout.startShimmer();

        movieList.setHasFixedSize(true);
        movieList.setLayoutManager(new GridLayoutManager(this, 3));
        GridItemDecoration gridItemDecoration = new GridItemDecoration(this, R.dimen.item_offset);
        movieList.addItemDecoration(gridItemDecoration);

        // Without a network no task runs. setLoadingState is never called, and the views keep the
        // visibility the layout gives them.
        if (NetworkUtils.isActivityNetworkAvailable(this)) {
            String text;
            try {
                // Encoding turns spaces into + and escapes & and =, so the query cannot break the
                // URL's parameters. For example, "star wars" becomes "star+wars".
                text = URLEncoder.encode(query, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this fallback to the raw
                // text is not expected to run.
                text = query;
            }
            // The URL is the base from key 15 (status "block") or key 1, then key 5 and the
            // encoded text, then the package name as "pack".
            if (ActivitySplash.appStatus.equals("block")) {
                // appStatus comes from the splash config, so this screen relies on the splash
                // having run earlier in the same process.
                new SearchLoadTask().execute(
                        appbase.getInstance().getApiKey(15) + appbase.getInstance().getApiKey(5) + text + "&pack=" + getApplication().getPackageName()
                );
            } else {
                new SearchLoadTask().execute(
                        appbase.getInstance().getApiKey(1) + appbase.getInstance().getApiKey(5) + text + "&pack=" + getApplication().getPackageName()
                );
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves the same as Back.
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner class, so it reaches the activity's fields through ActivitySearch.this. onCreate
     * creates and runs one per screen.
     */
    public class SearchLoadTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ActivitySearch.setLoadingState(ActivitySearch.this, true);
        }

        @Override
        public String doInBackground(String[] urls) {
            // Runs off the main thread. Whatever fetchText returns, including null, goes straight
            // to onPostExecute.
            return NetworkUtils.fetchText(urls[0]);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // The list is shown before the reply is checked. The empty layout is decided
            // separately below.
            ActivitySearch.setLoadingState(ActivitySearch.this, false);

            // A null or empty response shows the empty layout and builds no adapter.
            if (response == null || response.length() == 0) {
                ActivitySearch.this.emptyLayout.setVisibility(View.VISIBLE);
                return;
            }

            try {
                // The reply has the movie-list shape of the other list screens.
                JSONArray itemsArray = new JSONObject(response).getJSONArray("GTEMPAT");
                // Each array element becomes one MovieItem, in the same order as the reply.
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject itemObj = itemsArray.getJSONObject(i);

                    MovieItem item = new MovieItem();
                    // getInt and getString throw on a missing key, which ends the loop. Items
                    // added before the failing one stay in the list.
                    item.id = itemObj.getInt("id");
                    item.download = itemObj.getString("download");
                    item.imageTmdb = itemObj.getString("image_tmdb");
                    item.bgTmdb = itemObj.getString("image_backdrop");
                    item.title = itemObj.getString("channel_title");
                    item.year = itemObj.getString("year");
                    item.rating = itemObj.getString("imdbrating");

                    ActivitySearch.this.movieItems.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The adapter is built even when parsing failed, holding whatever items were added
            // before the exception.
            movieAdapter = new MovieListAdapter(ActivitySearch.this, movieItems);
            movieList.setAdapter(movieAdapter);
            // For example, a reply whose GTEMPAT array is empty gives zero items, so the empty
            // layout is shown over an empty grid.
            ActivitySearch.this.emptyLayout.setVisibility(movieAdapter.getItemCount() != 0 ? View.GONE : View.VISIBLE);
        }
    }
}
