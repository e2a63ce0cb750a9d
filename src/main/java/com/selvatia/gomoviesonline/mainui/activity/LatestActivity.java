/*
 * Shows a three-column grid of the movies returned for the fixed "latest" request, under the title
 * "New Added". The setup and view handling follow GenreActivity, but here the URL comes from
 * appbase.getInstance().getApiKey(...) plus "latest&pack=" and the package name. Parsing is done
 * in doInBackground, so movies is filled on the worker thread. onPostExecute then builds the
 * adapter from the finished list and picks between the list and the not-found layout.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.GridItemDecoration;
import model.MovieItem;

import app.callback.NetworkUtils;

import app.movies.ui.MovieListAdapter;

public class LatestActivity extends AppCompatActivity {

    public MovieListAdapter adapter;
    public RecyclerView recyclerView;
    public ArrayList<MovieItem> movies;
    public LinearLayout notFoundLayout;
    public ShimmerFrameLayout shimmerLayout;

    // Switches between the shimmer placeholder and the list
    public static void setLoading(LatestActivity activity, boolean isLoading) {
        // Finishing reveals only the list; onPostExecute decides afterwards whether notFoundLayout
        // is visible.
        if (isLoading) {
            activity.shimmerLayout.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
            activity.notFoundLayout.setVisibility(View.GONE);
        } else {
            activity.shimmerLayout.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_gen);
        setTitle("New Added");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.color_cursor_white));
        getWindow().setNavigationBarColor(getColor(R.color.colorPrimary));
        getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));

        movies = new ArrayList<>();
        notFoundLayout = findViewById(R.id.lyt_not_found);
        shimmerLayout = findViewById(R.id.shimmersearch);
        recyclerView = findViewById(R.id.vertical_courses_list);
        shimmerLayout.startShimmer();
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        GridItemDecoration gridItemDecoration = new GridItemDecoration(LatestActivity.this, R.dimen.item_offset);
        recyclerView.addItemDecoration(gridItemDecoration);

        if (NetworkUtils.isActivityNetworkAvailable(LatestActivity.this)) {
            if(ActivitySplash.appStatus.equals("block")){
                // The two branches differ only in the getApiKey argument, 15 when
                // ActivitySplash.appStatus equals "block" and 1 otherwise. The result is key +
                // "latest&pack=" + package name.
                new MovieLoadTask().execute(appbase.getInstance().getApiKey(15) + "latest&pack=" + getApplication().getPackageName());} else {
                new MovieLoadTask().execute(appbase.getInstance().getApiKey(1) + "latest&pack=" + getApplication().getPackageName());
            }
        }
    }

    public class MovieLoadTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            setLoading(LatestActivity.this, true);
        }

        @Override
        public String doInBackground(String... params) {
            // The response is parsed here, off the UI thread, so onPostExecute receives only the
            // raw text to tell an empty response from a non-empty one.
            String response = NetworkUtils.fetchText(params[0]);

            if (response != null && response.length() != 0) {
                try {
                    // Parsing JSON
                    JSONObject mainObject = new JSONObject(response);
                    JSONArray gtempatArray = mainObject.getJSONArray("GTEMPAT");

                    for (int i = 0; i < gtempatArray.length(); i++) {
                        JSONObject gtempatObject = gtempatArray.getJSONObject(i);

                        // Create object MovieItem
                        MovieItem movie = new MovieItem();

                        // Set movie details
                        movie.id = gtempatObject.getInt("id");
                        movie.urlFile = gtempatObject.getString("linkfile");
                        movie.imageTmdb = gtempatObject.getString("image_tmdb");
                        movie.bgTmdb = gtempatObject.getString("image_backdrop");
                        movie.title = gtempatObject.getString("channel_title");
                        // Unlike GenreActivity, no "download" key is read, so a missing one does
                        // not stop parsing.
                        movie.year = gtempatObject.getString("year");
                        movie.rating = gtempatObject.getString("imdbrating");

                        movies.add(movie);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Non-empty text is returned even when it failed to parse. onPostExecute then takes
            // the success path and shows whatever entries were added, possibly none.
            return response;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            setLoading(LatestActivity.this, false);

            // A null or empty response skips the adapter entirely and shows the not-found layout.
            if (result == null || result.length() == 0) {
                shimmerLayout.setVisibility(View.GONE);
                notFoundLayout.setVisibility(View.VISIBLE);
            } else {
                shimmerLayout.setVisibility(View.GONE);

                // Set adapter after movies are populated
                adapter = new MovieListAdapter(LatestActivity.this, movies);
                recyclerView.setAdapter(adapter);

                // Handle empty list after fetching data
                if (adapter.getItemCount() == 0) {
                    notFoundLayout.setVisibility(View.VISIBLE);
                } else {
                    notFoundLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home and acts as back. Other
        // items go to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
