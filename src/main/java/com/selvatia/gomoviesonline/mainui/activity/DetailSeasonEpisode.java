/*
 * Lists the episodes of one season of a series. onCreate reads the series id, season number,
 * title, image and episode count from the intent and titles the toolbar. When a network is
 * available, it starts EpisodesLoadTask on a URL built by ApiKeyBuilder. The task fetches the text
 * in the background and parses it into EpisodeItem objects that also carry the season values. It
 * then hands the list to SeasonEpisodesFragment and swaps that fragment into the container.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import app.callback.NetworkUtils;
import app.home.SeasonEpisodesFragment;
import app.listeners.ApiKeyBuilder;
import app.storage.RecentEpisodeDbHelper;
import app.storage.SubtitleDbHelper;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selvatia.gomoviesonline.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.EpisodeItem;

public class DetailSeasonEpisode extends AppCompatActivity {

    /**
     * These season-level values come from the launching intent, and onPostExecute copies them onto
     * every parsed episode.
     */
    public String seriesId;
    public String seasonNumber;
    public String totalEpisodes;
    public String seasonTitle;
    public String seasonImage;

    /**
     * EpisodesLoadTask fills this list, and the same list object is then assigned to the
     * fragment's static field.
     */
    public ArrayList<EpisodeItem> episodes;
    public FragmentManager fragmentManager;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_season_episode);



        new SubtitleDbHelper(getApplicationContext());
        Intent intent = getIntent();
        seriesId = intent.getStringExtra("id");
        seasonNumber = intent.getStringExtra("snum");
        seasonTitle = intent.getStringExtra("sTitle");
        intent.getStringExtra("posterseries");
        seasonImage = intent.getStringExtra("sImageSeason");
        totalEpisodes = intent.getStringExtra("total_episode");
        new RecentEpisodeDbHelper(getApplicationContext());
        fragmentManager = getSupportFragmentManager();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // With title "Show" and season "2", the bar reads "Show Seasons 2". A missing extra shows
        // up as the text null.
        getSupportActionBar().setTitle(seasonTitle+" Seasons "+seasonNumber);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        shimmerLayout = findViewById(R.id.shimmersearch);
        episodes = new ArrayList<>();
        // Without a network nothing is requested, so the shimmer placeholder stays visible and no
        // fragment is added.
        if(NetworkUtils.isActivityNetworkAvailable(this))
        {

             // The two branches differ only in the first argument passed to appendApiKeys. Both
             // then append the series id, season and package name; for example, id 123 and season
             // 2 end the URL with 123&season=2&pack= followed by the package name.
             // ActivitySplash.appStatus must be non-null here, or equals throws.
             if (ActivitySplash.appStatus.equals("block")) {
                StringBuilder builder = new StringBuilder();
                ApiKeyBuilder.appendApiKeys(15, builder, 19);
                new EpisodesLoadTask().execute(builder
                        .append(seriesId)
                        .append("&season=")
                        .append(seasonNumber)
                        .append("&pack=")
                        .append(getApplication().getPackageName())
                        .toString());
            } else {
                StringBuilder builder = new StringBuilder();
                ApiKeyBuilder.appendApiKeys(1, builder, 19);
                new EpisodesLoadTask().execute(builder.append(seriesId).append("&season=").append(seasonNumber).append("&pack=").append(getApplication().getPackageName()).toString());

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * doInBackground only fetches text, off the main thread. onPostExecute runs on the main
     * thread, so it may touch views and the fragment manager.
     */
    public class EpisodesLoadTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            return NetworkUtils.fetchText(params[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The placeholder is hidden for every outcome, including a null or empty response.
            shimmerLayout.setVisibility(View.GONE);

            // A null or empty body leaves the screen blank: nothing is parsed and no fragment is
            // added.
            if(null == result || result.length() == 0){
            }
            else {
                try {
                    // The code expects an object whose GTEMPAT array holds one object per episode.
                    // getString throws JSONException when a key is missing, so each entry needs
                    // every key read below.
                    JSONObject json=new JSONObject(result);
                    JSONArray episodesArray = json.getJSONArray("GTEMPAT");
                    for(int i=0;i<episodesArray.length();i++)
                    {
                        JSONObject episodeJson =episodesArray.getJSONObject(i);
                        EpisodeItem episode = new EpisodeItem(); 
                        episode.id = episodeJson.getString("id_episode");
                        episode.title = episodeJson.getString("eptitle");
                        episode.description = episodeJson.getString("description");
                        episode.episodeNumber = episodeJson.getString("numep");
                        episode.image = episodeJson.getString("image");
                        episode.release = episodeJson.getString("release");
                        episodeJson.getString("runtime");
                        episode.url = episodeJson.getString("urlstream");
                        episodeJson.getString("runtime");
                        episode.numberSeason = episodeJson.getString("number_season");
                        episode.downloadUrl = episodeJson.getString("urldownload");
                        episode.seasonTitle = seasonTitle;
                        episode.totalEpisodes = totalEpisodes;
                        episode.season = seasonNumber;
                        episode.tmdbId = seriesId;
                        episode.poster = seasonImage;

                        episodes.add(episode);
                    }

                } catch (JSONException e) {
                    // A parse error ends the loop at the failing entry. Episodes added before it
                    // are kept and still shown, because the fragment is created after the catch.
                    e.printStackTrace();
                }

                SeasonEpisodesFragment episodesFragment = new SeasonEpisodesFragment();
                // the fragment reads its episodes from a static field
                SeasonEpisodesFragment.episodes = episodes;

                // commitAllowingStateLoss lets the replace go through even when the task finishes
                // after the activity has saved its state. The cost is that this transaction may be
                // missing if that saved state is restored.
                fragmentManager.beginTransaction().replace(R.id.Container, episodesFragment).commitAllowingStateLoss();
            }
        }
    }
}
