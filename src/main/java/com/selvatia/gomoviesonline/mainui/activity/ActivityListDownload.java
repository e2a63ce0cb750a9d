/*
 * Hosts a DownloadedFragment in R.id.Container under a toolbar titled "Download".
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvatia.gomoviesonline.R;

import app.home.DownloadedFragment;

public class ActivityListDownload extends AppCompatActivity {

    /*
        FRAGMENT
    */
    public final DownloadedFragment downloadFragment = new DownloadedFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_download);

        // Atur ActionBar/Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Download"); // Atur judul toolbar

        /*
            LOGIC (Fragment Handling)
        */
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        
        // After a rotation the fragment manager restores the fragment already in R.id.Container.
        if (savedInstanceState == null) {
            ft.add(R.id.Container, downloadFragment);
        }
        // Committed even when nothing was added, which is harmless for an empty transaction.
        ft.commit();
    }
}
