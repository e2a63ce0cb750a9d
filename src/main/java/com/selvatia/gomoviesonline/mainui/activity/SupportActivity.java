/*
 * Collects a name, email and message for a support report and validates each field while it is
 * edited. onCreate stores the package name and device ANDROID_ID in static fields, binds the
 * inputs and the layouts around them, and gives each input its own FieldTextWatcher. Each watcher
 * re-checks only its own field after every edit. When a check fails, it shows an error on the
 * layout and moves focus back to that field. ReportSubmitTask fetches a response off the main
 * thread behind a progress dialog the user cannot cancel, and finishes the activity when the
 * response parses as a JSON object.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.NetworkUtils;
import app.listeners.ButtonClickListener;
import app.rating.ActivityClickListener;

import com.selvatia.gomoviesonline.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportActivity extends AppCompatActivity {

    /**
     * These fields are static, so code outside the activity can read them; they hold what the
     * latest onCreate stored and are empty strings before that.
     */
    public static String packageName = "";
    public static String androidId = "";

    public TextInputEditText emailInput;

    public TextInputEditText messageInput;
    public TextInputEditText nameInput;
    public TextInputLayout nameLayout;
    public TextInputLayout emailLayout;
    public TextInputLayout messageLayout;

    public RelativeLayout sendButton;
    public ImageView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        packageName = getPackageName();
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        emailInput = findViewById(R.id.support_input_email);
        messageInput = findViewById(R.id.support_input_message);
        nameInput = findViewById(R.id.support_input_name);

        emailLayout = findViewById(R.id.support_input_layout_email);
        messageLayout = findViewById(R.id.support_input_layout_message);
        nameLayout = findViewById(R.id.support_input_layout_name);

        sendButton = findViewById(R.id.relative_layout_support_activity_send);
        closeButton = findViewById(R.id.close);

        // Each watcher receives its own input, so afterTextChanged can tell from the view id which
        // field to check.
        emailInput.addTextChangedListener(new FieldTextWatcher(emailInput));
        nameInput.addTextChangedListener(new FieldTextWatcher(nameInput));
        messageInput.addTextChangedListener(new FieldTextWatcher(messageInput));

        // Send and close behaviour lives in these listener classes, and each one receives this
        // activity.
        sendButton.setOnClickListener(new ActivityClickListener(this));
        closeButton.setOnClickListener(new ButtonClickListener(this));
    }

    /**
     * Requests focus and, only if focus was granted, asks the window to keep the soft keyboard
     * shown, so the user stays on the field that just failed.
     */
    public final void focusInput(View view) {
        if (view.requestFocus())
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * This is an inner, non-static class, so it reads the activity's input and layout fields
     * directly; its constructor is private, but the enclosing activity can still call it.
     */
    public class FieldTextWatcher implements TextWatcher {
        public View watchedView;

        private FieldTextWatcher(View view) {

            watchedView = view;

        }

        public void afterTextChanged(Editable editable) {

            switch (watchedView.getId()) {

                case R.id.support_input_email: {

                    String email = emailInput.getText().toString().trim();

                    if (email.isEmpty() || (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches())) {

                        emailLayout.setError(getString(R.string.error_mail_valide));

                        focusInput(emailInput);

                    } else
                        emailLayout.setErrorEnabled(false);

                    break;

                }

                case R.id.support_input_message: {

                    // Emptiness is tested on the trimmed text but length on the raw text, so "ab"
                    // fails while "  ab" (length 4) passes.
                    if (messageInput.getText().toString().trim().isEmpty() || messageInput.getText().length() < 3) {

                        messageLayout.setError(getString(R.string.error_short_value));

                        focusInput(messageInput);

                    } else
                        messageLayout.setErrorEnabled(false);

                    break;

                }

                case R.id.support_input_name: {

                    // The name follows the same rule as the message: it must be non-blank after
                    // trimming and at least 3 characters before trimming.
                    if (nameInput.getText().toString().trim().isEmpty() || nameInput.getText().length() < 3) {

                        nameLayout.setError(getString(R.string.error_short_value));

                        focusInput(nameInput);

                    } else
                        nameLayout.setErrorEnabled(false);

                    break;

                }

            }

        }

        public void beforeTextChanged(CharSequence text, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence text, int start, int before, int count) {

        }

    }

    /**
     * As an AsyncTask, onPreExecute shows the dialog on the main thread, doInBackground fetches on
     * a worker thread, and onPostExecute handles the result back on the main thread.
     */
    public class ReportSubmitTask extends AsyncTask<String, Object, String> {
        public ProgressDialog progressDialog;

        @Override
        public String doInBackground(String... params) {
            // Only the first parameter is used; it goes to NetworkUtils.fetchText, and that call's
            // text is returned as is.
            return NetworkUtils.fetchText(params[0]);
        }

        @Override
        public void onPostExecute(String data) {
            super.onPostExecute(data);
            // The dialog is dismissed before any outcome is handled, so it never outlives the
            // request, whether the result is empty, valid or unparseable.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (data == null || data.length() == 0) {
                Toast.makeText(SupportActivity.this.getApplicationContext(), "No Data Result", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The parsed object is discarded, so any JSON object counts as success: "{}"
                // finishes the activity, while "ok" throws and is only logged, leaving the
                // activity open with no toast.
                new JSONObject(data);
                Toast.makeText(SupportActivity.this.getApplicationContext(), "Report has been sent successfully...", Toast.LENGTH_SHORT).show();
                SupportActivity.this.finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SupportActivity.this);
            progressDialog.setMessage("Loading...");
            // Because the dialog is not cancelable, back presses and outside touches do not close
            // it; only onPostExecute removes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
