/*
 * Helpers shared by the detail-page tests. home starts MainActivity from the splash's intent and
 * can switch to the series tab. tapRowItem finds a home row item by adapter type and title, clicks
 * its rootLayout and returns the intent that started() waits for. list walks the view tree to find
 * a RecyclerView. item binds one adapter position into a new holder, so findItem can read items
 * that are not on screen. count and text read what a screen shows.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.Start;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the detail-page tests share: open the home screen, tap a row item, read what a screen shows. */
final class Pages {
    private Pages() {
    }

    /** Starts the app (splash, then MainActivity) and shows the series tab when asked. */
    static Activity home(boolean seriesTab) throws Exception {
        // The splash's intent is passed in, so MainActivity starts with the same extras the app
        // gives it.
        Activity main = Robolectric.buildActivity(MainActivity.class, Start.fromSplash()).setup().get();
        if (seriesTab) {
            ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_series);
        }
        return main;
    }

    /** Waits for a home row whose adapter is of the given type and has an item titled so, taps it, returns the intent sent. */
    static Intent tapRowItem(Activity screen, Class<?> adapterType, String title) throws Exception {
        // A one-slot array lets the lambda passed to Start.until store the view it found.
        View[] hit = new View[1];
        // Start.until keeps retrying findItem, because home rows fill in only after their data
        // arrives.
        Start.until(() -> (hit[0] = findItem(screen.getWindow().getDecorView(), adapterType, title)) != null);
        // Clearing the queue means started() returns the intent from this click, not one queued
        // earlier.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        hit[0].findViewById(R.id.rootLayout).performClick();
        return started();
    }

    /** The next activity intent the app started (the ad gate may post it). */
    static Intent started() throws Exception {
        // The app may post the start behind an ad gate, so polling continues until an intent
        // appears.
        Intent[] next = new Intent[1];
        Start.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Binds item {@code position} of a list the way the list shows it and returns its view. */
    static View item(RecyclerView list, int position) {
        // A new holder is created and bound for the position, so the item can be read even when
        // the list has not laid it out. The returned view is not attached to the list.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static int count(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        // A list with no adapter yet counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first RecyclerView under {@code root} with an adapter that passes the test. */
    static RecyclerView list(View root, Predicate<RecyclerView> test) {
        // The root is tested before its children, and the first passing list in depth-first order
        // is returned. The result is null when none passes.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null && test.test((RecyclerView) root)) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Uses list's predicate as a search loop. When an item's textName equals the title, the bound
     * item view goes into hit and the walk stops. The result is null when no list of that adapter
     * type holds the title.
     */
    private static View findItem(View root, Class<?> adapterType, String title) {
        View[] hit = new View[1];
        list(root, rv -> {
            if (!adapterType.isInstance(rv.getAdapter())) {
                return false;
            }
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                View v = item(rv, i);
                TextView name = v.findViewById(R.id.textName);
                // contentEquals compares the title with the TextView's CharSequence without
                // turning it into a String first.
                if (name != null && title.contentEquals(name.getText())) {
                    hit[0] = v;
                    return true;
                }
            }
            return false;
        });
        return hit[0];
    }
}
