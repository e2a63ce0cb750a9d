/*
 * Opens the URL from the "furl" extra in a full-screen WebView with JavaScript and DOM storage
 * enabled, after first showing that URL in a short toast.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selvatia.gomoviesonline.R;

public class ActivityEmbed extends AppCompatActivity {

    public WebView webView;
    public String videoUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_embed);

        Intent intent=getIntent();
        videoUrl=intent.getStringExtra("furl");
        Toast.makeText(this, videoUrl, Toast.LENGTH_SHORT).show();


        // FLAG_FULLSCREEN hides the status bar, and SYSTEM_UI_FLAG_HIDE_NAVIGATION hides the
        // navigation bar only until the user next touches the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        webView = (WebView) findViewById(R.id.webView);

        // These settings are applied before loadUrl, so the first page load already uses them.
        // Pages loaded from file URLs get no access to other file or universal origins.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setSupportMultipleWindows(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());


        webView.loadUrl(videoUrl);
    }
}
