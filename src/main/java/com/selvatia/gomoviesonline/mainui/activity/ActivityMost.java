/*
 * Shows a three-column grid of most-watched movies fetched as JSON. onCreate sets up the grid and,
 * when the network check passes, starts MovieLoadTask with a URL made of two appbase keys and the
 * package name. The first key is index 15 when ActivitySplash.appStatus is "block", otherwise
 * index 1. The task shows the shimmer and only fetches text in the background. Parsing into
 * movieItems, adapter binding and the empty-state decision all happen in onPostExecute on the UI
 * thread.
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

import app.callback.NetworkUtils;

import app.model.GridItemDecoration;
import model.MovieItem;

import app.movies.ui.MovieListAdapter;

public class ActivityMost extends AppCompatActivity {

    public RecyclerView movieList;
    public LinearLayout emptyLayout;
    public MovieListAdapter movieAdapter;
    public ShimmerFrameLayout shimmerLayout;

    public ArrayList<MovieItem> movieItems;

    /**
     * Loading hides both the list and the empty view. Finishing shows the list but leaves the
     * empty view alone, so onPostExecute sets it afterwards.
     */
    public static void setLoadingState(ActivityMost activity, boolean isLoading) {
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
        setContentView(R.layout.a_gen);
        setTitle("Most Watch");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.color_cursor_white));
        getWindow().setNavigationBarColor(getColor(R.color.colorPrimary));
        getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));


        movieItems = new ArrayList<MovieItem>();

        emptyLayout = (LinearLayout) findViewById(R.id.lyt_not_found);
        shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmersearch);
        movieList = (RecyclerView) findViewById(R.id.vertical_courses_list);
        shimmerLayout.startShimmer();

        movieList.setHasFixedSize(true);
        movieList.setLayoutManager(new GridLayoutManager(this, 3));
        GridItemDecoration gridItemDecoration = new GridItemDecoration(this, R.dimen.item_offset);
        movieList.addItemDecoration(gridItemDecoration);

        // There is no else branch here. Without network no task starts, and the views keep their
        // layout state with the shimmer running.
        if (NetworkUtils.isActivityNetworkAvailable(this)) {
            // The URL is the chosen prefix key, then key 4, then "&pack=" and this app's package
            // name.
            if (ActivitySplash.appStatus.equals("block")) {
                new MovieLoadTask().execute(
                        appbase.getInstance().getApiKey(15)+ appbase.getInstance().getApiKey(4)+ "&pack="+getApplication().getPackageName()
                );
            } else {
                new MovieLoadTask().execute(
                        appbase.getInstance().getApiKey(1)+ appbase.getInstance().getApiKey(4)+ "&pack=" +getApplication().getPackageName()
                );

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class MovieLoadTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ActivityMost.setLoadingState(ActivityMost.this, true);
        }

        @Override
        public String doInBackground(String[] urls) {
            // Returns the raw text only; parsing happens later on the UI thread.
            return NetworkUtils.fetchText(urls[0]);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            ActivityMost.setLoadingState(ActivityMost.this, false);

            // A null or empty response skips parsing and shows the empty layout.
            if (response == null || response.length() == 0) {
                ActivityMost.this.shimmerLayout.setVisibility(View.GONE);
                ActivityMost.this.emptyLayout.setVisibility(View.VISIBLE);
                return;
            }

            ActivityMost.this.shimmerLayout.setVisibility(View.GONE);

            // On a JSONException the items parsed before the bad entry are kept and still shown.
            // Example: if the third entry lacks "download", two movies appear.
            try {
                JSONObject jsonObject = new JSONObject(response);

                // The response must be an object with an array under "GTEMPAT"; without it no
                // items are added and the grid ends up empty.
                JSONArray itemsArray = jsonObject.getJSONArray("GTEMPAT");
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject itemObj = itemsArray.getJSONObject(i);

                    MovieItem item = new MovieItem();
                    item.id =
                            itemObj.getInt("id");
                    item.urlFile =
                            itemObj.getString("linkfile");
                    item.imageTmdb =
                            itemObj.getString("image_tmdb");
                    item.bgTmdb =
                            itemObj.getString("image_backdrop");
                    // The display title comes from the "channel_title" field.
                    item.title =
                            itemObj.getString("channel_title");
                    item.year =
                            itemObj.getString("year");
                    item.rating =
                            itemObj.getString("imdbrating");
                    item.download =
                            itemObj.getString("download");

                    ActivityMost.this.movieItems.add(item);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The adapter is built even after a parse failure, and the item count decides whether
            // the empty layout shows.
            movieAdapter = new MovieListAdapter(ActivityMost.this, movieItems);
            movieList.setAdapter(movieAdapter);
            int itemCount = movieAdapter.getItemCount();
            ActivityMost.this.emptyLayout.setVisibility(itemCount != 0 ? View.GONE : View.VISIBLE);
        }
    }


}
