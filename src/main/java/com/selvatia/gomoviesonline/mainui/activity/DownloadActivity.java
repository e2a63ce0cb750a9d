/*
 * Builds a download screen for one title. onCreate reads the title, a "~"-separated list of embed
 * URLs and a "~"-separated subtitle list from the intent. It requests a media read permission,
 * refills the subtitle table and sends each embed URL to an extractor chosen by regex. Extractors
 * report to the shared SourceResolver callback, which, like addDownloadItem, appends DownloadItems
 * to downloadItems and sets a fresh adapter on the source grid. The subtitle grid is filled from
 * the table straight away, and the progress bar is hidden after ten seconds whether or not any
 * source has arrived.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.MultiCallback;
import app.movies.ui.DownloadAdapter;
import app.movies.ui.SubtitleAdapter;
import app.storage.SubtitleDbHelper;

import resolver.SourceLookup;
import resolver.SourceResolver;

import util.UrlBuilder;

import sources.ResolvedSource;

import com.selvatia.gomoviesonline.R;

import extractors.FembedCallback;
import extractors.MediaFireCallback;
import extractors.VudeoCallback;


import network.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import app.model.DownloadItem;
import app.model.GridItemDecoration;
import model.SubtitleItem;

public class DownloadActivity extends AppCompatActivity {
    public String title;
    public SubtitleDbHelper subtitleDb;
    public String embedUrls;
    public SourceResolver resolver;
    public String downloadDirectory;
    public String subtitleUrl;
    public RecyclerView subtitleRecycler;
    public RecyclerView sourceRecycler;
    public TextView titleView;
    public ImageView closeButton;
    public TextView noSubtitleView;
    /**
     * This one list is appended to by the resolve callback and by addDownloadItem, and every
     * adapter created here is given the same list.
     */
    public ArrayList<DownloadItem> downloadItems;
    public static MaterialProgressBar progressBar;
    public String subtitles;

    /**
     * The launcher is registered in a field initializer, so registration happens before the
     * activity starts, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            MultiCallback.FIRST_INSTANCE
    );
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        Intent intent = getIntent();
        intent.getStringExtra("idmov");
        title = intent.getStringExtra("Title");
        embedUrls = intent.getStringExtra("Embed");
        subtitles = intent.getStringExtra("Subtitle");
        downloadItems = new ArrayList<>();

        progressBar = findViewById(R.id.loading);
        closeButton = findViewById(R.id.close);
        titleView = findViewById(R.id.title);
        sourceRecycler = findViewById(R.id.recycleView);
        subtitleRecycler = findViewById(R.id.recycleView2);
        noSubtitleView = findViewById(R.id.nosub);
        titleView.setText(title);
        closeButton.setOnClickListener(v -> onBackPressed());
        subtitleDb = new SubtitleDbHelper(getApplicationContext());
        // Both grids use three columns and share a single decoration instance.
        sourceRecycler.setHasFixedSize(true);
        sourceRecycler.setLayoutManager(new GridLayoutManager(this,3));
        GridItemDecoration decoration = new GridItemDecoration(this,R.dimen.item_offset);
        sourceRecycler.addItemDecoration(decoration);
        subtitleRecycler.setHasFixedSize(true);
        subtitleRecycler.setLayoutManager(new GridLayoutManager(this,3));
        subtitleRecycler.addItemDecoration(decoration);

        // resolver.callback is assigned below, before the URL loop, because every branch of that
        // loop reads it.
        resolver = new SourceResolver(this);

        class ResolveCallbackImpl implements SourceResolver.ResolveCallback {
            /**
             * With multi set, each source becomes one item labelled with its own quality and a
             * null language, and the grid gets a new adapter over the whole list. Without multi,
             * the first source must exist, and it goes through addDownloadItem.
             */
            @Override
            public void onSourcesResolved(ArrayList<ResolvedSource> sources, boolean multi) {
                if (multi) {

                    String[] titles;


                    if (sources != null) {
                        titles = new String[sources.size()];

                        for (int i = 0; i < sources.size(); i++) {
                            titles[i] = sources.get(i).quality;
                            String url = sources.get(i).url;
                            DownloadItem item = new DownloadItem();
                            item.title = title;
                            item.quality = titles[i];
                            item.language = null;
                            item.url = url;
                            downloadItems.add(item);
                        }
                        DownloadAdapter adapter = new DownloadAdapter(DownloadActivity.this,downloadItems);
                        sourceRecycler.setAdapter(adapter);
                    } else {
                        // A null list with multi adds nothing and only rebinds the adapter.
                        addDownloadItem(DownloadActivity.this, null);
                    }
                } else {
                    addDownloadItem(DownloadActivity.this, sources.get(0));
                }
            }

            /**
             * A failure adds no item; the grid is simply rebound to the current list.
             */
            @Override
            public void onResolveFailed() {
                addDownloadItem(DownloadActivity.this, null);
            }
        }
        resolver.callback = new ResolveCallbackImpl();

        new SourceLookup(this).listener = new SourceLookup.SourceListener() {

        };


        // From API 33 on, reading the downloaded videos takes READ_MEDIA_VIDEO; below it, the
        // storage permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // Existing rows are cleared first, so the table ends up holding only the subtitles of this
        // title.
        if(subtitleDb.getSubtitleCount() >= 1){
            subtitleDb.clearSubtitles();
        }

//injection subtitle
        String[] items  = subtitles.split("~");
        // Each entry is split at its first "-". For example, "English-a-b.srt" stores title
        // "English" and url "a-b.srt". An entry with no "-" (an empty list gives one empty entry)
        // is skipped.
        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            String[] parts = item.split("-", 2);
            if (parts.length < 2) {
                continue;
            }

            String subTitle = parts[0];
            String subUrl = parts[1];
            ContentValues values = new ContentValues();
            // The id is the entry's position in the full split, so skipped entries leave gaps. For
            // example, "English-a.srt~bad~French-b.srt" stores ids 0 and 2.
            values.put("id", i);
            values.put("title", subTitle);
            values.put("url", subUrl);
            subtitleDb.getWritableDatabase().insert("subtitle", null, values);
        }

        // Each embed URL is handled on its own. The connection is checked again for every URL, and
        // a URL is skipped without any callback while the device is offline.
        String[] urls = embedUrls.split("~");
        for (int i = 0; i < urls.length; i++) {
            String url=urls[i];
            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            boolean isConnected = (networkInfo != null && networkInfo.isConnectedOrConnecting());
            if (!isConnected) {
                continue;
            }
            if (resolver.matchesPattern("https?:\\/\\/(www\\.)?(mediafire)\\.[^\\/,^\\.]{2,}\\/(file)\\/.+", url)) {
                SourceResolver.ResolveCallback callback = resolver.callback;
                if (!url.startsWith("https")) {
                    url = url.replace("http", "https");
                }
                HttpRequest.Builder builder = new HttpRequest.Builder<>(url);
                // Header values are kept as a list per name. The list is created when absent, and
                // the desktop agent is added only if it is not already present, so it is never
                // duplicated.
                List list = (List) builder.headers.get("User-agent");
                if (list == null) {
                    list = new ArrayList<>();
                    builder.headers.put("User-agent", list);
                }
                if (!list.contains("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36")) {
                    list.add("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36");
                }
                new HttpRequest<>(builder).fetch(new MediaFireCallback(callback));
            } else if (resolver.matchesPattern("https?:\\/\\/(www\\.)?(fembed|vcdn)\\.[^\\/,^\\.]{2,}\\/(v|f)\\/.+", url)) {
                SourceResolver.ResolveCallback callback = resolver.callback;
                // Group 3 takes everything after the first "v" or "f" that is followed by "/" or
                // "=". For a URL ending in /v/abc123/, the greedy group holds "abc123/", and
                // stripping "/" and "&" leaves the id abc123.
                Matcher matcher = Pattern.compile("(v|f)(\\/|=)(.+)(\\/|&)?").matcher(url);
                String videoId;
                if (matcher.find()) {
                    videoId = matcher.group(3).replaceAll("&|/", "");
                } else {
                    videoId = null;
                }
                if (videoId != null) {
                    String apiUrl = "https://www.fembed.com/api/source/" + videoId;
                    HttpRequest.ApiBuilder apiBuilder = new HttpRequest.ApiBuilder<>(apiUrl);
                    new HttpRequest<>(apiBuilder).fetch(new FembedCallback(callback));
                } else {
                    // If no id is found, the failure callback is called directly and no request is
                    // sent.
                    callback.onResolveFailed();
                }
            } else if (resolver.matchesPattern("https?:\\/\\/(www\\.)?(vudeo\\.net)\\/.+", url)) {
                SourceResolver.ResolveCallback callback = resolver.callback;
                HttpRequest.Builder builder = new HttpRequest.Builder<>(url);
                new HttpRequest<>(builder).fetch(new VudeoCallback(callback));
            }else {
                resolver.callback.onResolveFailed();
            }
        }

        // The grid is bound right away to whatever the list holds at this point; items added later
        // by callbacks arrive through their own adapter resets.
        DownloadAdapter adapter = new DownloadAdapter(DownloadActivity.this,downloadItems);
        sourceRecycler.setAdapter(adapter);

        // The subtitle grid reads back the rows just inserted. With zero rows, the "no subtitle"
        // view is shown instead.
        if(subtitleDb.getSubtitleCount() >= 1){
            ArrayList<SubtitleItem> subtitleItems = subtitleDb.getSubtitles();
            SubtitleAdapter subtitleAdapter = new SubtitleAdapter(DownloadActivity.this,subtitleItems);
            subtitleRecycler.setAdapter(subtitleAdapter);
            subtitleRecycler.setVisibility(View.VISIBLE);
        }else{
            noSubtitleView.setVisibility(View.VISIBLE);
             }

        // Handler() binds to the main thread's looper, where onCreate runs. The bar is hidden
        // after 10000 ms no matter how many sources have resolved by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }

        }, 10000);
    }

    /**
     * A non-null source is always labelled "720p", whatever its real quality. A null source adds
     * nothing, but the grid is still rebound.
     */
    public static void addDownloadItem(DownloadActivity activity, ResolvedSource source) {
        if (source != null) {
        DownloadItem item = new DownloadItem();
            item.quality = "720p";
            item.title = activity.title;
            item.url = source.url;
            activity.downloadItems.add(item);
        }
        DownloadAdapter adapter = new DownloadAdapter(activity,activity.downloadItems);
        activity.sourceRecycler.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override public void onRequestPermissionsResult(int reqCode, @NonNull String[] perms,
                                                     @NonNull int[] results) {
        super.onRequestPermissionsResult(reqCode, perms, results);
        // Only request code 1001 is handled. The first denied permission shows a toast naming it
        // and closes the activity, and return skips the rest of the results.
        if (reqCode == 1001) {
            for (int i = 0; i < results.length; i++) {
                if (results[i] == PackageManager.PERMISSION_DENIED) {

                    Toast.makeText(this,
                            UrlBuilder.create("Permission [")
                                    .append(perms[i])
                                    .append("] has been denied.")
                                    .toString(), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            }
        }
    }
}
