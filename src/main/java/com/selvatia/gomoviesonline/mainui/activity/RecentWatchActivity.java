/*
 * Shows watch history in two swipeable tabs, "Movies" with HistoryFragment and "Series" with
 * SeriesHistoryFragment. The tabs are backed by a FragmentPagerAdapter and linked to a TabLayout.
 * The action bar's home arrow acts as the back button.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvatia.gomoviesonline.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.home.SeriesHistoryFragment;
import app.home.HistoryFragment;

public class RecentWatchActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public RecentWatchActivity.WatchPagerAdapter pagerAdapter;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watclist);

        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);

        // Fragments and titles are added in pairs, so index 0 is Movies and index 1 is Series.
        pagerAdapter = new WatchPagerAdapter(getSupportFragmentManager());
        pagerAdapter.fragments.add(new HistoryFragment());
        pagerAdapter.titles.add("Movies");
        pagerAdapter.fragments.add(new SeriesHistoryFragment());
        pagerAdapter.titles.add("Series");

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        setTitle("Watch History");
        // getSupportActionBar is non-null only if the activity theme provides an action bar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.color_cursor_white));

        getWindow().setNavigationBarColor(getColor(R.color.colorPrimary));
        getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Serves pages from two parallel lists. getCount uses fragments only, so every fragment needs
     * a title at the same index, or getPageTitle will throw.
     */
    public class WatchPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public WatchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
