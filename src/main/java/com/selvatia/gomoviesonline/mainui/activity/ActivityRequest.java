/*
 * Sends a free-text request from the user. onCreate records the package name and the device's
 * ANDROID_ID in static fields, which every instance shares and each onCreate overwrites. It also
 * gives the button an ActionClickListener that receives this activity. RequestSubmitTask fetches
 * its URL on a worker thread behind a non-cancelable progress dialog. When the reply parses as a
 * JSON object it shows a success message and closes the screen; otherwise it shows "No Data
 * Result" and the form stays open.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import app.callback.NetworkUtils;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selvatia.gomoviesonline.R;

import org.json.JSONException;
import org.json.JSONObject;

import toast.ToastUtil;

import app.listeners.ActionClickListener;

public class ActivityRequest extends AppCompatActivity {
    public static String deviceId = "";
    public static String packageName = "";
    public EditText requestInput;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.meta_request);
        setTitle("Send Request");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        packageName = getPackageName();
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        this.requestInput = (EditText) findViewById(R.id.edt_text);
        findViewById(R.id.button).setOnClickListener(new ActionClickListener(this));
    }

    public class RequestSubmitTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;

        @Override
        public String doInBackground(String... urls) {
            return NetworkUtils.fetchText(urls[0]);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // Dismissing before any check closes the dialog on every outcome.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (response == null || response.length() == 0) {
                Toast.makeText(ActivityRequest.this, "No Data Result", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The object is built only as a check and then discarded; any valid JSON object
                // counts as success.
                new JSONObject(response);
                Toast.makeText(ActivityRequest.this, "Request has been sent successfully...", Toast.LENGTH_SHORT).show();
                ToastUtil.makeText(ActivityRequest.this, "Request has been sent successfully...", Toast.LENGTH_SHORT, true).show();
                ActivityRequest.this.finish();
            } catch (JSONException e) {
                e.printStackTrace();
                // The activity is not finished here, so the text in requestInput stays for another
                // try.
                Toast.makeText(ActivityRequest.this, "No Data Result", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(ActivityRequest.this);
            this.progressDialog.setMessage("Loading...");
            // Not cancelable, so back cannot close it while the request runs; only onPostExecute
            // dismisses it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow is handled as back; other items go to the default handling.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }
}
