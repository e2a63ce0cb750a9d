/*
 * Screen that shows DMCA text, fetched over the network, inside a WebView. When onCreate finds the
 * network available, it starts FetchDescriptionTask with a URL built from two native keys and the
 * package name. The task shows the progress bar during the fetch. It then parses the JSON reply on
 * the main thread and wraps the description in styled HTML for the WebView. With no network,
 * nothing is fetched and no message is shown.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.callback.NetworkUtils;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.appbase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class ActivityDMCA extends AppCompatActivity
{
    /**
     * Set by onPostExecute from the last entry of the GTEMPAT array; it stays null until a reply
     * parses.
     */
    public String description;
    public ProgressBar progressBar;
    public WebView webView;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_privacy);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("DMCA");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        // only fetch the description when the network is available
        boolean isReachable = NetworkUtils.isActivityNetworkAvailable(ActivityDMCA.this);
        if (isReachable)
        {
            // The single URL string reaches doInBackground as params[0]; because the task is a raw
            // AsyncTask, doInBackground casts the array back to String[].
            new FetchDescriptionTask().execute(new String[]{appbase.getInstance().getApiKey(1)+ appbase.getInstance().getApiKey(13)+"&pack="+getApplication().getPackageName()});
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's up arrow acts like the back button and closes this screen.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @SuppressLint("StaticFieldLeak")
    public class FetchDescriptionTask extends AsyncTask
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            // Runs on the main thread before the fetch and hides the WebView until the content is
            // ready.
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
        @Override
        public Object doInBackground(Object[] params)
        {
            // Runs off the main thread; whatever fetchText returns, null included, becomes the
            // result passed to onPostExecute.
            return NetworkUtils.fetchText(((String[]) params)[0]);
        }
        @Override
        public void onPostExecute(Object result)
        {
            String jsonResponse = (String) result;
            super.onPostExecute(jsonResponse);
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            if (jsonResponse != null && jsonResponse.length() != 0)
            {

                try
                {
                    JSONObject baseJsonResponse = new JSONObject(jsonResponse);
                    JSONArray postsArray = baseJsonResponse.getJSONArray("GTEMPAT");
                    // Each entry overwrites description, so with entries A then B only B's text is
                    // shown; an empty array leaves description unchanged.
                    for (int i = 0; i < postsArray.length(); i++)
                    {
                        JSONObject currentPost = postsArray.getJSONObject(i);
                        description = currentPost.getString("app_description");

                    }
                }
                catch (JSONException e)
                {
                    // On a parse error, description keeps its previous value, which is null on
                    // first load; the page is not built, and the toast used for no data shows instead.
                    e.printStackTrace();
                    Toast.makeText(ActivityDMCA.this, "No Data", Toast.LENGTH_LONG).show();
                    return;
                }

                String head = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/font/proximanova_bold_webfont.ttf\")}body{font-family: MyFont;color: #fff;text-align:justify}</style></head><body bgcolor=\"#000\">";
                String tail = "</body></html>";
                // If description is still null, for example after an empty GTEMPAT array on first
                // load, string concatenation puts the text "null" into the page.
                String htmlString = head + description + tail;
                webView.loadDataWithBaseURL(null, htmlString, "text/html;charset=UTF-8", "utf-8", null);
            }
            else
            {
                Toast.makeText(ActivityDMCA.this, "No Data", Toast.LENGTH_LONG).show();
            }

        }
    }
}
