/*
 * Shows a three-column grid of movies for the genre whose id arrives in the launching Intent.
 * onCreate reads the "Id" and "name" extras, styles the action bar and window, and sets up the
 * grid. It starts MovieLoadTask only when the network check passes, with a URL built from
 * ApiKeyBuilder output, the genre id and the package name. The task shows the shimmer placeholder,
 * fetches text on a worker thread, then on the UI thread parses the "GTEMPAT" array into the
 * shared movies list and hands it to a new MovieListAdapter. The response and the parsed count
 * decide whether the list or the not-found layout ends up visible.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.content.Intent;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.GridItemDecoration;
import model.MovieItem;

import app.callback.NetworkUtils;

import app.listeners.ApiKeyBuilder;

import app.movies.ui.MovieListAdapter;

public class GenreActivity extends AppCompatActivity {
    public MovieListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Starts empty in onCreate and is filled only by MovieLoadTask.onPostExecute, just before the
     * adapter is built from it.
     */
    public ArrayList<MovieItem> movies;
    public LinearLayout notFoundLayout;
    public ShimmerFrameLayout shimmerLayout;
    public String genreId;

    // Switches between the shimmer placeholder and the list
    public static void setLoading(GenreActivity activity, boolean isLoading) {
        // Loading hides both the list and the not-found layout, but finishing only reveals the
        // list and leaves notFoundLayout as it was, so callers must set that view themselves
        // afterwards.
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

        // Menerima data dari Intent
        Intent intent = getIntent();
        genreId = intent.getStringExtra("Id");
        String genreName = intent.getStringExtra("name");

        // Menetapkan judul berdasarkan nama genre
        setTitle(genreName);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.color_cursor_white));
        getWindow().setNavigationBarColor(getColor(R.color.colorPrimary));
        getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));

        movies = new ArrayList<>();
        notFoundLayout = findViewById(R.id.lyt_not_found);
        shimmerLayout = findViewById(R.id.shimmersearch);
        recyclerView = findViewById(R.id.vertical_courses_list);
        // The shimmer animation starts here, but whether it is seen is left to setLoading.
        shimmerLayout.startShimmer();
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        GridItemDecoration gridItemDecoration = new
                GridItemDecoration(GenreActivity.this, R.dimen.item_offset);
        recyclerView.addItemDecoration(gridItemDecoration);

        // Memuat data berdasarkan genre yang dipilih
        if (NetworkUtils.isActivityNetworkAvailable(GenreActivity.this)) {
            // Both branches differ only in the first argument to appendApiKeys (15 or 1). Either
            // way the URL is the builder's contents followed by the genre id, "&pack=" and the
            // package name, e.g. prefix + "28" + "&pack=" + package.
            if(ActivitySplash.appStatus.equals("block")){
                StringBuilder builder = new StringBuilder();
                ApiKeyBuilder.appendApiKeys(15, builder, 10);
                String url = builder.append(genreId).append("&pack=").append(getApplication().getPackageName()).toString();
                new GenreActivity.MovieLoadTask().execute(url);
            }else {
                StringBuilder builder = new StringBuilder();
                ApiKeyBuilder.appendApiKeys(1, builder, 10);
                String url = builder.append(genreId).append("&pack=").append(getApplication().getPackageName()).toString();
                new GenreActivity.MovieLoadTask().execute(url);
            }
        }
    }

    /**
     * An inner, non-static class, so its callbacks can read and write the activity's views and
     * movies list directly.
     */
    public class MovieLoadTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            setLoading(GenreActivity.this, true);
        }

        @Override
        public String doInBackground(String... params) {
            // Runs off the main thread and returns the fetched text unchanged; a null or empty
            // result is handled in onPostExecute.
            return NetworkUtils.fetchText(params[0]);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            setLoading(GenreActivity.this, false);

            // With no response, the not-found layout is shown while setLoading has already made
            // the still adapter-less list visible.
            if (response == null || response.length() == 0) {
                shimmerLayout.setVisibility(View.GONE);
                notFoundLayout.setVisibility(View.VISIBLE);
            } else {
                shimmerLayout.setVisibility(View.GONE);

                // A JSONException stops the loop at the failing entry. Items added before it stay
                // in movies and are still shown, because the adapter is built outside the try.
                try {
                    // Parsing JSON
                    JSONObject mainObject = new JSONObject(response);
                    JSONArray gtempatArray = mainObject.getJSONArray("GTEMPAT");

                    // Every element needs all eight keys; getInt and getString throw JSONException
                    // when one is missing.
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
                        movie.rating = gtempatObject.getString("imdbrating");
                        movie.year = gtempatObject.getString("year");
                        movie.download = gtempatObject.getString("download");

                        // Add movie to the list
                        movies.add(movie);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Set adapter only after movies list is populated
                adapter = new MovieListAdapter(GenreActivity.this, movies);
                recyclerView.setAdapter(adapter);

                // Handle empty state when there are no movies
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
        // The up arrow enabled in onCreate reports android.R.id.home and is handled like the back
        // button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }
}
