/*
 * Lists the series of one genre in a three-column grid. It reads the genre id and name from the
 * intent, titles the screen with the name and, when the network is available, sends one
 * SeriesListTask request built through ApiKeyBuilder with the id appended. The task uses
 * setLoading to switch between the shimmer and the grid around the fetch. It then parses the items
 * into seriesList, hands them to a ShowListAdapter and shows the not-found layout when nothing was
 * parsed.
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

import app.movies.ui.ShowListAdapter;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selvatia.gomoviesonline.R;

import java.util.ArrayList;

import app.listeners.ApiKeyBuilder;

import app.model.GridItemDecoration;
import model.SeriesItem;

import app.callback.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityGenreSeries extends AppCompatActivity {
    public String genreId,genreName;
    public RecyclerView gridRecycler;
    public ShimmerFrameLayout loadingShimmer;
    public LinearLayout notFoundLayout;
    /**
     * Never cleared; filled by the single task that onCreate starts.
     */
    public ArrayList<SeriesItem> seriesList;
    public ShowListAdapter seriesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_gen);
        Intent intent = getIntent();
        genreId = intent.getStringExtra("Id");
        genreName = intent.getStringExtra("name");
        // A missing "name" extra gives the title "null Series", since Java string concatenation
        // writes null as "null".
        this.setTitle(genreName + " Series");
        // No Toolbar is set here, so these calls rely on the theme supplying an action bar;
        // otherwise getSupportActionBar returns null.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.color_cursor_white));
        getWindow().setNavigationBarColor(getColor(R.color.colorPrimary));
        getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));
        seriesList = new ArrayList<>();
        notFoundLayout = findViewById(R.id.lyt_not_found);
        loadingShimmer = findViewById(R.id.shimmersearch);
        gridRecycler = findViewById(R.id.vertical_courses_list);

        loadingShimmer.startShimmer();
        // A fixed size tells the RecyclerView that adapter changes do not alter its own size, so
        // it skips re-measuring itself.
        gridRecycler.setHasFixedSize(true);
        gridRecycler.setLayoutManager(new GridLayoutManager(this,3));
        GridItemDecoration gridItemDecoration = new GridItemDecoration(this, R.dimen.item_offset);
        gridRecycler.addItemDecoration(gridItemDecoration);

        // Without network no task runs, so the shimmer started above keeps going and the grid gets
        // no adapter.
        if (NetworkUtils.isActivityNetworkAvailable(this)) {
            // appStatus only changes the first ApiKeyBuilder argument. The genre id and package
            // name are appended after it.
            if (ActivitySplash.appStatus.equals("block")){
                SeriesListTask seriesListTask = new SeriesListTask();
                StringBuilder builder = new StringBuilder();
                // The third argument, 28, is the same in both branches; only the first argument
                // follows appStatus.
                ApiKeyBuilder.appendApiKeys(15, builder, 28);
                seriesListTask.execute(builder.append(genreId).append("&pack=").append(getApplication().getPackageName()).toString());

            }else{
                SeriesListTask seriesListTask = new SeriesListTask();
                StringBuilder builder = new StringBuilder();
                ApiKeyBuilder.appendApiKeys(1, builder, 28);
                seriesListTask.execute(builder.append(genreId).append("&pack=").append(getApplication().getPackageName()).toString());

            }
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class SeriesListTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Before the fetch, only the shimmer is visible.
            setLoading(ActivityGenreSeries.this, true);
        }

        @Override
        public String doInBackground(String... params) {
            return NetworkUtils.fetchText(params[0]);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);

            // Loading is switched off first, which hides the shimmer and shows the grid whatever
            // the reply; the branches below then decide the not-found layout.
            setLoading(ActivityGenreSeries.this, false);

            // Null or empty text shows not-found and returns before an adapter is attached.
            if (response == null || response.length() == 0) {
                loadingShimmer.setVisibility(View.GONE);
                notFoundLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                loadingShimmer.setVisibility(View.GONE);
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray itemsArray = obj.getJSONArray("GTEMPAT");

                    // The catch is outside the loop, so a bad item ends parsing and the items
                    // before it are kept; tipe_series keeps no value but must be present.
                    for (int i = 0; i < itemsArray.length(); i++) {
                        JSONObject itemObj = itemsArray.getJSONObject(i);
                        SeriesItem series = new SeriesItem();

                        series.id = itemObj.getInt("id_series");
                        series.title = itemObj.getString("title");
                        series.posterPath = itemObj.getString("poster");
                        series.backdrop = itemObj.getString("backdrop");
                        itemObj.getString("tipe_series");
                        series.rating = itemObj.getString("rating");
                        series.tmdbId = itemObj.getString("id_tmdb");
                        series.year = itemObj.getString("year");
                        series.newAdded = itemObj.getString("new_aded");
                        series.newEpisode = itemObj.getString("new_episode");
                        series.newSeason = itemObj.getString("new_season");

                        seriesList.add(series);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // The adapter gets whatever was parsed, so not-found appears only for zero items, for
            // example when the very first item fails.
            seriesAdapter = new ShowListAdapter(ActivityGenreSeries.this, seriesList);
            gridRecycler.setAdapter(seriesAdapter);
            int itemCount = seriesAdapter.getItemCount();
            notFoundLayout.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
        }

    }
    /**
     * Static, so the inner task can call it with the outer activity. Entering the loading state
     * hides both the grid and not-found; leaving it shows the grid and leaves not-found for
     * onPostExecute to set.
     */
    public static void setLoading(ActivityGenreSeries activity, boolean isLoading) {
        if (isLoading) {
            activity.loadingShimmer.setVisibility(View.VISIBLE);
            activity.gridRecycler.setVisibility(View.GONE);
            activity.notFoundLayout.setVisibility(View.GONE);
        } else {
            activity.loadingShimmer.setVisibility(View.GONE);
            activity.gridRecycler.setVisibility(View.VISIBLE);
        }
    }

}
