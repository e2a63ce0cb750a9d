/*
 * Shows a two-tab watchlist screen: a "Movies" tab backed by MyListFragment and a "Series" tab
 * backed by WatchListFragment. Users switch tabs by swiping the ViewPager or tapping the
 * TabLayout. The action bar's up arrow acts like the back button.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.home.MyListFragment;
import app.home.WatchListFragment;

import com.selvatia.gomoviesonline.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class WatclistActivity extends AppCompatActivity {

    public WatchlistPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watclist);

        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);

        // fragments and titles are parallel lists, so each fragment needs a title added in the
        // same order before setAdapter; a fragment without a title makes getPageTitle throw for
        // that index.
        pagerAdapter = new WatchlistPagerAdapter(getSupportFragmentManager());
        pagerAdapter.fragments.add(new MyListFragment());
        pagerAdapter.titles.add("Movies");
        pagerAdapter.fragments.add(new WatchListFragment());
        pagerAdapter.titles.add("Series");
        viewPager.setAdapter(pagerAdapter);

        // This runs after the adapter is set, so the tabs are created from getCount and labelled
        // from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        setTitle("Watchlist");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(
                getResources().getDrawable(R.drawable.color_cursor_white));

        getWindow().setNavigationBarColor(this.getColor(R.color.colorPrimary));
        getWindow().setStatusBarColor(this.getColor(R.color.colorPrimaryDark));



    }

    /**
     * The activity fills both public lists; page i shows fragments.get(i) under the title
     * titles.get(i).
     */
    public class WatchlistPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public WatchlistPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows fragments alone, so titles must be at least as long as
            // fragments.
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate reports android.R.id.home; it is handled as a back
        // press and consumed, while other items fall through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}
