/*
 * ViewPager adapter for the downloads screen, built on FragmentPagerAdapter. That base class calls
 * getItem only when no fragment exists yet for a position, and keeps the fragments it creates in
 * the FragmentManager. Both the number of pages and their labels come from titles, an untyped list
 * that the constructor creates empty.
 */
package app.movies.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.home.DownloadedFragment;
import app.home.DownloadingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Position 0 is always a DownloadingFragment. Every other position is a DownloadedFragment.
 */
public class DownloadPagerAdapter extends FragmentPagerAdapter {
    /**
     * Raw List: getPageTitle casts each element to CharSequence, so every entry must be a String
     * or another CharSequence, or that cast throws.
     */
    public final List titles;

    @Override
    public int getCount() {
        // The page count follows titles, so getItem and getPageTitle are only asked for positions
        // below its size.
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Only the first page differs. With three titles, position 0 gives a DownloadingFragment,
        // and positions 1 and 2 each give a separate DownloadedFragment.
        if (position == 0) {
            Bundle bundle = new Bundle();
            Fragment fragment = new DownloadingFragment();
            // Each fragment gets a fresh, empty Bundle as its arguments.
            fragment.setArguments(bundle);
            return fragment;
        }
        Bundle bundle = new Bundle();
        Fragment fragment = new DownloadedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }

    public DownloadPagerAdapter(FragmentManager manager, Context context) {
        super(manager);
        titles = new ArrayList<>();
    }
}
