/*
 * Shows downloads on two tabs, "Downloading" and "Downloaded", in a ViewPager driven by a
 * DownloadPagerAdapter. bindViews looks up the tab layout and the pager. setupTabs fills the
 * adapter titles and links the tabs to the pager. setupTabs uses both views set by bindViews, so
 * bindViews must run first. onCreate only sets the layout and styles the action bar and system
 * bars.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import app.listeners.DownloadBaseActivity;
import app.movies.ui.DownloadPagerAdapter;

import com.selvatia.gomoviesonline.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class DownloadManagerActivity extends DownloadBaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public DownloadPagerAdapter pagerAdapter;

    @Override
    public void setupTabs() {
        pagerAdapter = new DownloadPagerAdapter(this.getSupportFragmentManager(), this);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("Downloading");
        titles.add("Downloaded");
        // The earlier titles are cleared before the new ones are added, so a second call to
        // setupTabs still yields two tabs. notifyDataSetChanged tells the adapter that its
        // contents changed.
        if (titles.size() > 0) {
            pagerAdapter.titles.clear();
            pagerAdapter.titles.addAll(titles);
            pagerAdapter.notifyDataSetChanged();
        }
        viewPager.setAdapter(pagerAdapter);
        // The tab labels come from the adapter, which is why the titles are filled before the tabs
        // are linked.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    @Override public void bindViews() {
        tabLayout = findViewById(R.id.tl);
        viewPager = findViewById(R.id.vp);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Download");
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.color_cursor_white));
        getWindow().setNavigationBarColor(getColor(R.color.colorPrimary));
        getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
