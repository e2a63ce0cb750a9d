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

/**
 * Three-column grid of series for one genre, taken from the "Id" and "name" extras.
 */
public class ActivityGenreSeries extends AppCompatActivity {
    public String genreId,genreName;
    public RecyclerView gridRecycler;
    public ShimmerFrameLayout loadingShimmer;
    public LinearLayout notFoundLayout;
    public ArrayList<SeriesItem> seriesList;
    public ShowListAdapter seriesAdapter;

    @Override
    public void onCreate(Bundle c) {
        super.onCreate(c);
        setContentView(R.layout.a_gen);
        Intent i = getIntent();
        genreId = i.getStringExtra("Id");
        genreName = i.getStringExtra("name");
        // The title is built from the genre name, so "Drama" becomes "Drama Series".
        this.setTitle(genreName + " Series");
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
        gridRecycler.setHasFixedSize(true);
        gridRecycler.setLayoutManager(new GridLayoutManager(this,3));
        GridItemDecoration gridItemDecoration = new GridItemDecoration(this, R.dimen.item_offset);
        gridRecycler.addItemDecoration(gridItemDecoration);

        // Without a network no task runs, and the screen keeps its initial layout.
        if (NetworkUtils.isActivityNetworkAvailable(this)) {
            // appStatus only changes the first ApiKeyBuilder argument. The genre id and package
            // name are appended after it.
            if (ActivitySplash.appStatus.equals("block")){
                SeriesListTask seriesListTask = new SeriesListTask();
                StringBuilder builder = new StringBuilder();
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
            setLoading(ActivityGenreSeries.this, true);
        }

        @Override
        public String doInBackground(String... params) {
            String mList = NetworkUtils.fetchText(params[0]);
            return mList;
        }

        @Override
        public void onPostExecute(String mList) {
            super.onPostExecute(mList);

            // The grid is made visible before parsing. Whether "not found" shows is decided
            // afterwards.
            setLoading(ActivityGenreSeries.this, false);

            // A null or empty response shows the not-found layout and returns without setting an
            // adapter.
            if (mList == null || mList.length() == 0) {
                loadingShimmer.setVisibility(View.GONE);
                notFoundLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                loadingShimmer.setVisibility(View.GONE);
                // If an element fails to parse, the loop stops, but the series already added are
                // still shown.
                try {
                    JSONObject obj = new JSONObject(mList);
                    JSONArray arrayCars = obj.getJSONArray("GTEMPAT");

                    for (int i = 0; i < arrayCars.length(); i++) {
                        JSONObject curCarobj = arrayCars.getJSONObject(i);
                        SeriesItem mModel = new SeriesItem();

                        mModel.id = curCarobj.getInt("id_series");
                        mModel.title = curCarobj.getString("title");
                        mModel.posterPath = curCarobj.getString("poster");
                        mModel.backdrop = curCarobj.getString("backdrop");
                        // tipe_series is read and dropped, but it must be present.
                        curCarobj.getString("tipe_series");
                        mModel.rating = curCarobj.getString("rating");
                        mModel.tmdbId = curCarobj.getString("id_tmdb");
                        mModel.year = curCarobj.getString("year");
                        mModel.newAdded = curCarobj.getString("new_aded");
                        mModel.newEpisode = curCarobj.getString("new_episode");
                        mModel.newSeason = curCarobj.getString("new_season");

                        seriesList.add(mModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            seriesAdapter = new ShowListAdapter(ActivityGenreSeries.this, seriesList);
            gridRecycler.setAdapter(seriesAdapter);
            int itemCount = seriesAdapter.getItemCount();
            // A valid response whose array is empty also shows the not-found layout.
            notFoundLayout.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
        }

    }
    /**
     * true shows only the shimmer. false hides the shimmer and shows the grid, but leaves
     * notFoundLayout for the caller to set.
     */
    public static void setLoading(ActivityGenreSeries activity, boolean is_load) {
        if (is_load) {
            activity.loadingShimmer.setVisibility(View.VISIBLE);
            activity.gridRecycler.setVisibility(View.GONE);
            activity.notFoundLayout.setVisibility(View.GONE);
        } else {
            activity.loadingShimmer.setVisibility(View.GONE);
            activity.gridRecycler.setVisibility(View.VISIBLE);
        }
    }

}
