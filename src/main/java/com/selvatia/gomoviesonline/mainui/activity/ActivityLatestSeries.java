/*
 * Shows a three-column grid of recently updated series fetched as JSON. onCreate sets up the grid
 * and, when the network check passes, starts SeriesLoadTask with a URL built from an appbase key:
 * index 15 when ActivitySplash.appStatus is "block", otherwise index 1. The task shows the
 * shimmer, then fetches and parses the response on a background thread into seriesItems. Back on
 * the UI thread it binds a ShowListAdapter and shows the empty layout when no items came through.
 * Without network no request is made and the empty layout replaces the shimmer.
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
import model.SeriesItem;

import app.movies.ui.ShowListAdapter;

public class ActivityLatestSeries extends AppCompatActivity {

    public RecyclerView seriesList;
    public LinearLayout emptyLayout;
    public ShowListAdapter seriesAdapter;
    public ShimmerFrameLayout shimmerLayout;

    public ArrayList<SeriesItem> seriesItems;

    /**
     * Static helper that works on the activity passed in. Loading shows the shimmer and hides both
     * the list and the empty view. Not loading hides the shimmer and shows the list but leaves the
     * empty view as it was, so onPostExecute sets it afterwards.
     */
    public static void setLoadingState(ActivityLatestSeries activity, boolean isLoading) {
        if (isLoading) {
            activity.shimmerLayout.setVisibility(View.VISIBLE);
            activity.seriesList.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.GONE);
        } else {
            activity.shimmerLayout.setVisibility(View.GONE);
            activity.seriesList.setVisibility(View.VISIBLE);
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

        // Shared with SeriesLoadTask: items are appended on the background thread and the list is
        // only handed to the adapter in onPostExecute, after doInBackground has returned.
        seriesItems = new ArrayList<SeriesItem>();

        emptyLayout = (LinearLayout) findViewById(R.id.lyt_not_found);
        shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmersearch);
        seriesList = (RecyclerView) findViewById(R.id.vertical_courses_list);
        // The shimmer animation starts once here; setLoadingState only switches its visibility.
        shimmerLayout.startShimmer();

        seriesList.setHasFixedSize(true);
        seriesList.setLayoutManager(new GridLayoutManager(this, 3));
        GridItemDecoration gridItemDecoration = new GridItemDecoration(this, R.dimen.item_offset);
        seriesList.addItemDecoration(gridItemDecoration);

        // With no network no request is made, and the empty state is shown instead of the shimmer.
        if (NetworkUtils.isActivityNetworkAvailable(this)) {


            // equals is called on appStatus itself, so it must be non-null by the time this screen
            // opens. The URL is the key's prefix followed by "newupdateseries&pack=" and this
            // app's package name.
            if (ActivitySplash.appStatus.equals("block")) {
                new SeriesLoadTask().execute(
                        appbase.getInstance().getApiKey(15)+"newupdateseries&pack="+getApplication().getPackageName()
                );
            } else {
                new SeriesLoadTask().execute(
                        appbase.getInstance().getApiKey(1)+"newupdateseries&pack="+getApplication().getPackageName()
                );

            }
        } else {
            shimmerLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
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

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on a
     * worker thread. That is why parsing happens here but all view changes wait for onPostExecute.
     */
    public class SeriesLoadTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ActivityLatestSeries.setLoadingState(ActivityLatestSeries.this, true);
        }

        @Override
        public String doInBackground(String[] urls) {
            // Only the first URL passed to execute is used.
            String response = NetworkUtils.fetchText(urls[0]);
            // A null or empty response is returned unparsed, and onPostExecute turns it into the
            // empty state.
            if (response == null || response.length() == 0) {
                // empty state is shown in onPostExecute on the UI thread
                return response;
            }

            // A JSONException stops the loop at the bad item, but items added before it stay in
            // the list. The non-empty response is still returned, so those items are shown.
            // Example: if the fifth entry lacks "year", four series appear.
            try {
                JSONObject jsonObject = new JSONObject(response);

                // The response must be an object holding an array under "GTEMPAT"; if that key is
                // missing, getJSONArray throws and no items are added.
                JSONArray itemsArray = jsonObject.getJSONArray("GTEMPAT");
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject itemObj = itemsArray.getJSONObject(i);
                    SeriesItem item = new SeriesItem();
                    // org.json's getInt accepts a number or a numeric string; anything else throws
                    // and ends parsing here.
                    item.id =
                            itemObj.getInt("id_series");
                    item.title =
                            itemObj.getString("title");
                    item.posterPath =
                            itemObj.getString("poster");
                    item.backdrop =
                            itemObj.getString("backdrop");
                    // read but not stored
                    itemObj.getString("tipe_series");
                    item.rating =
                            itemObj.getString("rating");
                    item.tmdbId =
                            itemObj.getString("id_tmdb");
                    item.year =
                            itemObj.getString("year");
                    item.newSeason =
                            itemObj.getString("new_season");
                    item.newAdded =
                            itemObj.getString("new_aded");
                    item.newEpisode =
                            itemObj.getString("new_episode");


                    // Appended from the worker thread; the UI does not touch this list until
                    // onPostExecute.
                    ActivityLatestSeries.this.seriesItems.add(item);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            ActivityLatestSeries.setLoadingState(ActivityLatestSeries.this, false);

            if (response == null || response.length() == 0) {
                ActivityLatestSeries.this.shimmerLayout.setVisibility(View.GONE);
                ActivityLatestSeries.this.emptyLayout.setVisibility(View.VISIBLE);
                return;
            }

            ActivityLatestSeries.this.shimmerLayout.setVisibility(View.GONE);
            // A new adapter is built over the filled list on every completed load.
            seriesAdapter = new ShowListAdapter(ActivityLatestSeries.this, seriesItems);
            seriesList.setAdapter(seriesAdapter);
            int itemCount = seriesAdapter.getItemCount();
            // The empty layout shows when nothing was parsed. Examples are an empty "GTEMPAT"
            // array, or a first entry that fails to parse.
            ActivityLatestSeries.this.emptyLayout.setVisibility(itemCount != 0 ? View.GONE : View.VISIBLE);
        }
    }


}
