/*
 * Shows a swipeable gallery of poster images over a large background image of the current page.
 * The starting index comes from the "position" extra. The screen depends on static state in
 * PosterAdapter: items gives each image path and backdropAdapter is the ViewPager adapter, so both
 * must be populated before launch. Glide sets the background explicitly for the first page in
 * onCreate and then from onPageSelected whenever another page settles. Button and option-card
 * clicks go to listener classes that receive this activity; hideOptions resets the option menu,
 * and showDownloadNotification announces the file held in wallpaperFile.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.callback.ScalePageTransformer;
import app.listeners.ActionClickListener;
import app.listeners.ActivityClickListener;
import app.listeners.ButtonClickListener;
import app.listeners.ClickHandler;
import app.listeners.ClickRouter;
import app.listeners.SharedClickListener;
import app.movies.ui.PosterAdapter;

import com.selvatia.gomoviesonline.R;
import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.io.FileNotFoundException;
import com.bumptech.glide.Glide;

public class WallpaperViewActivity extends AppCompatActivity   {
    public ViewPager viewPager;

    public ScalePageTransformer transformer;
    public ImageView closebtn,backgroundiv;
    public ImageView downloadbtn,setwallpaperbtn;
    public RelativeLayout rootLayout,loadMoreLayout;
    /**
     * This field must reference the saved image before showDownloadNotification runs, because that
     * method logs its path and opens it.
     */
    public File wallpaperFile;
    public String imagePath;
    public int position;
    /**
     * This is the page shown first when the intent carries no "position" extra.
     */
    public final static int DEFAULT_POSITION = 0;
    public FrameLayout fab;
    public MaterialCardView layoutwallpaper,layoutlock,layoutboth;



    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_view);
        getWindow().setNavigationBarColor(getColor(R.color.colorPrimary));
        getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));

        Intent intent = getIntent();
        // The same index is used into PosterAdapter.items and to select the pager page, so the
        // list and the adapter's pages are expected to share ordering.
        position = intent.getIntExtra("position", DEFAULT_POSITION);

        // This is debug output only: the starting path with the w300 base, then every path in the
        // list.
        Log.d("TOTO", "position: https://image.tmdb.org/t/p/w300" + PosterAdapter.items.get(position).path + "  " + position + "  https://image.tmdb.org/t/p/w300" + PosterAdapter.items.get(position).path);
        for (int i = 0; i < PosterAdapter.items.size(); i++) {
            Log.d("TOTO", "movieResults: " + PosterAdapter.items.get(i).path + "    " + PosterAdapter.items.get(i).path);
        }



        backgroundiv = (ImageView) findViewById(R.id.bgimageiv);
        viewPager = (ViewPager) findViewById(R.id.viewPager1);
        rootLayout =  findViewById(R.id.rootLayout);
        closebtn =  findViewById(R.id.closeiv);
        downloadbtn =  findViewById(R.id.downloadwallpaper);
        loadMoreLayout =  findViewById(R.id.relativeLayoutLoadMore);
        setwallpaperbtn =  findViewById(R.id.setaswallpaper);
        fab =  findViewById(R.id.fabFrame);
        layoutwallpaper =  findViewById(R.id.layoutwallpaper);
        layoutlock =  findViewById(R.id.layoutlock);
        layoutboth =  findViewById(R.id.layoutboth);


        // The transformer is built with the pager and its adapter, and scaling is enabled after it
        // is attached.
        transformer = new ScalePageTransformer(viewPager,PosterAdapter.backdropAdapter);
        viewPager.setAdapter(PosterAdapter.backdropAdapter);
        viewPager.setPageTransformer(false, transformer);
        // Up to 3 pages on each side of the visible one stay alive, so nearby pages are not
        // rebuilt on short swipes.
        viewPager.setOffscreenPageLimit(3);
        transformer.setScaleEnabled(true);


        // The page is chosen after the adapter is set. Because the change listener is attached
        // further down, this initial selection does not trigger onPageSelected, so the first
        // background is loaded explicitly below.
        viewPager.setCurrentItem(position);


        // Tapping the frame closes the option cards.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOptions();
            }
        });
        setwallpaperbtn.setOnClickListener(new ButtonClickListener(this));
        closebtn.setOnClickListener(new SharedClickListener(this));
        downloadbtn.setOnClickListener(new ClickRouter(this));

        // The screen opens with the option cards and the frame invisible, the set-as icon restored
        // and menuOpen false.
        hideOptions();
        layoutwallpaper.setOnClickListener(new ActivityClickListener(this));
        layoutlock.setOnClickListener(new ClickHandler(this));
        layoutboth.setOnClickListener(new ActionClickListener(this));



        try {
                if (PosterAdapter.items.get(position).path.toLowerCase().startsWith("http://")
                        || PosterAdapter.items.get(position).path.toLowerCase().startsWith("https://")) {
                    Glide.with(WallpaperViewActivity.this).load("https://image.tmdb.org/t/p/original" + PosterAdapter.items.get(position).path).into(backgroundiv);
                }
                else
                {
                    Glide.with(WallpaperViewActivity.this).load("https://image.tmdb.org/t/p/original" +  PosterAdapter.items.get(position).path).into(backgroundiv);
                }
            Log.d("TOTO", "positions: " + PosterAdapter.items.get(position).path + "  " + position +"  " + PosterAdapter.items.get(position).path + "   " + PosterAdapter.items.get(position).path);
        } catch (Exception e) {

        }


        // Each settled page swaps the background to that page's image. The callback parameter
        // position hides the field, which still holds the starting index.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {

                    if (PosterAdapter.items.get(position).path.toLowerCase().startsWith("http://")
                            || PosterAdapter.items.get(position).path.toLowerCase().startsWith("https://")) {
                        Glide.with(WallpaperViewActivity.this).load("https://image.tmdb.org/t/p/original" + PosterAdapter.items.get(position).path).into(backgroundiv);
                    }
                    else
                    {
                        Glide.with(WallpaperViewActivity.this).load("https://image.tmdb.org/t/p/original" + PosterAdapter.items.get(position).path).into(backgroundiv);
                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Only hideOptions in this class assigns the flag (to false); because it is public, other
     * classes can read or set it.
     */
    public boolean menuOpen = false;

    /**
     * INVISIBLE keeps the layout space of the cards and the frame, unlike GONE.
     */
    public final void hideOptions() {
        layoutwallpaper.setVisibility(View.INVISIBLE);
        layoutlock.setVisibility(View.INVISIBLE);
        layoutboth.setVisibility(View.INVISIBLE);
        fab.setVisibility(View.INVISIBLE);
        setwallpaperbtn.setImageResource(R.drawable.setas);
        menuOpen = false;
    }



    /**
     * Posts a "Download complete" notification for the saved wallpaperFile. The file's bitmap is
     * used as the big picture.
     */
    public void showDownloadNotification() {
        // The bitmap remains null when the file does not decode, and the expanded notification
        // then shows no picture.
        Bitmap bitmap = null;
        File outputFile = wallpaperFile;
        try {
            Log.e("WLOGGGo", outputFile.getAbsolutePath());
            bitmap = BitmapFactory.decodeStream(new java.io.FileInputStream(outputFile));

            Intent resultIntent = new Intent(this, DownloadActivity.class);
            // With SINGLE_TOP plus CLEAR_TOP, a tap brings an existing DownloadActivity forward
            // and drops activities above it, instead of adding another instance.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent;

            // Android 12 (S) and later demand an explicit mutability flag; older versions also get
            // FLAG_ONE_SHOT, so the intent fires at most once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);
            }
            // The notification uses channel "CID_3" at high priority. The collapsed large icon is
            // a bundled drawable, and the expanded view shows the decoded file with the large icon
            // hidden by bigLargeIcon(null).
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(WallpaperViewActivity.this, "CID_3")
                    .setSmallIcon(R.drawable.downloadwallpaper)
                    .setContentTitle("Download complete")
                    .setContentText("∖n" + outputFile.toString())
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                            R.drawable.bg))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .setBigContentTitle("Download complete")
                            .setSummaryText("" + outputFile.toString())
                            .bigLargeIcon(null).bigPicture(bitmap))
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setContentIntent(pendingIntent);
            notificationBuilder.build();
            Log.e("togtog: ", "" + outputFile.toString());

            // If notification permission is missing, nothing is posted and the channel is not
            // created.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // The channel is registered just before posting so notify has a channel to use;
            // registering the same id again is permitted. The fixed id 3 means each call
            // overwrites the earlier download notification.
            NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat.Builder("CID_3", NotificationManagerCompat.IMPORTANCE_HIGH).setName(getString(R.string.app_name)).build());
            NotificationManagerCompat.from(this).notify(3, notificationBuilder.build());

        } catch (FileNotFoundException e) {
            // Reached when wallpaperFile cannot be opened; the error is printed and no
            // notification appears.
            e.printStackTrace();
        }

    }

}
