/*
 * Shows the app's privacy policy in a WebView. onCreate sets up the toolbar and window colors and
 * starts PrivacyLoadTask only when NetworkUtils reports a network, passing a URL made of two
 * appbase keys and the package name. The task fetches the text off the main thread and reads the
 * last "app_privacy_policy" value in the "GTEMPAT" array. It then wraps that value in a styled
 * HTML page with white text on a dark background. Without a network nothing is fetched, and the
 * views keep their layout visibility.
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


import app.callback.NetworkUtils;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.appbase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPrivacy extends AppCompatActivity {
    public ProgressBar progressBar;
    public WebView webView;
    /**
     * Holds the fragment from the last parsed reply, which is inserted as HTML into the page body.
     */
    public String policyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_privacy);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Privacy Police");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.color_cursor_white));
        getWindow().setNavigationBarColor(getColor(R.color.colorPrimary));
        getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));
        this.webView = (WebView) findViewById(R.id.webView);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        if (NetworkUtils.isActivityNetworkAvailable(this)) {
            // execute runs onPreExecute on the main thread, doInBackground on a worker thread,
            // then onPostExecute back on the main thread with the result.
            new PrivacyLoadTask().execute(new String[]{appbase.getInstance().getApiKey(1) + appbase.getInstance().getApiKey(13) + "&pack=" + getApplication().getPackageName()});
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class PrivacyLoadTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... urls) {
            // Only the first URL is used.
            return NetworkUtils.fetchText(urls[0]);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // The loader is hidden and the WebView shown before the reply is checked, so an empty
            // or bad reply leaves a blank WebView under the toast.
            ActivityPrivacy.this.progressBar.setVisibility(View.GONE);
            ActivityPrivacy.this.webView.setVisibility(View.VISIBLE);
            if (response == null || response.length() == 0) {
                Toast.makeText(ActivityPrivacy.this, "No Data", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                JSONArray jsonArray = new JSONObject(response).getJSONArray("GTEMPAT");
                // Each entry overwrites policyText, so with several entries the last one wins. An
                // empty array leaves the earlier value, null on the first load, which string
                // concatenation then writes as the text null.
                for (int i = 0; i < jsonArray.length(); i++) {
                    ActivityPrivacy.this.policyText = jsonArray.getJSONObject(i).getString("app_privacy_policy");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(ActivityPrivacy.this, "No Data", Toast.LENGTH_LONG).show();
                return;
            }
            // A JSON error returns above, so the page is built only from a parsed reply.
            ActivityPrivacy activity = ActivityPrivacy.this;
            String html = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/font/proximanova_bold_webfont.ttf\")}body{font-family: MyFont;color: #fff;text-align:justify}</style></head><body bgcolor=\"#0f1014\">" + activity.policyText + "</body></html>";
            // The charset is given both in the MIME type and as the encoding argument.
            activity.webView.loadDataWithBaseURL(null, html, "text/html;charset=UTF-8", "utf-8", null);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ActivityPrivacy.this.progressBar.setVisibility(View.VISIBLE);
            ActivityPrivacy.this.webView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the toolbar up arrow, so it behaves like the back button.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }
}
