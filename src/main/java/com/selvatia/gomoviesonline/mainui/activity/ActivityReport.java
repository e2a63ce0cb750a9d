/*
 * Lets the user report a problem with one title, passed in through the "Id", "Name" and "Image"
 * extras. onCreate sets the screen title and loads the poster with Glide from the w154 image base
 * and imagePath. It also records the device's ANDROID_ID in a static field and gives the submit
 * card a ClickHandler that receives this activity. ReportSubmitTask fetches the URL it is given on
 * a worker thread behind a non-cancelable progress dialog, and closes the screen when the reply
 * parses as a JSON object.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import app.callback.NetworkUtils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import util.UrlBuilder;

import com.selvatia.gomoviesonline.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.listeners.ClickHandler;
import app.listeners.UrlLoader;

public class ActivityReport extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance and overwritten on each onCreate with
     * Settings.Secure.ANDROID_ID.
     */
    public static String deviceId = "";
    public String contentId;
    public String contentName;
    public ImageView posterView;
    public String imagePath;
    public CardView submitCard;
    public EditText reportInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        Intent intent = getIntent();
        this.contentId = intent.getStringExtra("Id");
        this.contentName = intent.getStringExtra("Name");
        this.imagePath = intent.getStringExtra("Image");
        setTitle(UrlBuilder.create("Report Error ").append(this.contentName).toString());
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.posterView = (ImageView) findViewById(R.id.image);
        this.submitCard = (CardView) findViewById(R.id.submitreport);
        this.reportInput = (EditText) findViewById(R.id.edittextreport);
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        RequestManager requestManager = Glide.with(this);
        // DiskCacheStrategy.ALL keeps both the downloaded and the resized poster in Glide's disk
        // cache.
        UrlLoader.appendAndLoad(UrlBuilder.create("http://image.tmdb.org/t/p/w154"), this.imagePath, requestManager).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.posterView);
        this.submitCard.setOnClickListener(new ClickHandler(this));
    }

    public class ReportSubmitTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;

        @Override
        public String doInBackground(String... urls) {
            return NetworkUtils.fetchText(urls[0]);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // Dismissing first closes the dialog on every outcome, including empty replies and
            // parse errors.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (response == null || response.length() == 0) {
                Toast.makeText(ActivityReport.this, "No Data Result", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The parsed object is discarded; any reply that parses as a JSON object counts as
                // success, whatever it contains.
                new JSONObject(response);
                // finish() runs only when parsing succeeds. A parse error logs the exception and
                // shows the toast of an empty reply, and the form stays open for a retry.
                ActivityReport.this.finish();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(ActivityReport.this, "No Data Result", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(ActivityReport.this);
            this.progressDialog.setMessage("Loading...");
            // Not cancelable, so back cannot close it while the request runs; only onPostExecute
            // dismisses it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item is the action bar up arrow; every other item goes to the default handling.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }
}
