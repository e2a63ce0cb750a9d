/*
 * Tests the search flow and holds helpers that other test classes in this package import. main()
 * starts the home screen. tap() clicks a view and waits for the intent the app starts. open()
 * builds the screen that intent names. texts() lays out a list and reads one text view from each
 * item. homeSearch and submit drive ActivityHomeSearch, and results waits until ActivitySearch has
 * either results or its empty view. The tests check the stored history as chips, the five keyword
 * buttons, clearing the history, and the search view in MainActivity's options menu.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.Start;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** Search: ActivityHomeSearch from the home search icon, ActivitySearch's results, the stored history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The 1500 ms run of the looper gives the home rows and tabs time to load before a caller taps
     * anything.
     */
    static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Start.fromSplash()).setup().get();
        Start.settle(1500);
        return main;
    }

    /** Taps the view as the user does and returns the intent the app then starts (the ad gate may post it). */
    static Intent tap(View view) throws Exception {
        // The queue is cleared before the click, so the intent returned comes from this tap.
        // Start.until waits because the start may be posted rather than made during the click.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();
        view.performClick();
        Intent[] next = new Intent[1];
        Start.until(() -> (next[0] = app.getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the screen the intent names, checking it is the expected one. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails fast when the intent names another screen, before any activity is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lays the list out on a large screen and returns the texts its items show under {@code textId}. */
    static List<String> texts(RecyclerView list, int textId) {
        // Exact 1080 × 6000 specs make the list lay out enough children to hold every item in
        // these short lists, because getChildCount counts only views that were laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every item must contain textId, or findViewById returns null and the cast throws.
            out.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    private static ActivityController<ActivityHomeSearch> homeSearch(MainActivity main) throws Exception {
        // The search button sits in the movies fragment's view.
        Intent intent = tap(main.moviesFragment.getView().findViewById(R.id.btn_search));
        assertEquals(ActivityHomeSearch.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityHomeSearch.class, intent).setup();
    }

    private static ActivitySearch results(Intent intent) throws Exception {
        ActivitySearch search = open(ActivitySearch.class, intent);
        // The wait ends either way, on results or on the not-found view, so a search with no match
        // does not wait forever.
        Start.until(() -> search.movieAdapter != null || search.emptyLayout.getVisibility() == View.VISIBLE);
        return search;
    }

    private static Intent submit(ActivityHomeSearch home, String text) throws Exception {
        // The text goes in first, and then the IME search action is fired on the input, as the
        // keyboard's search key would.
        home.searchInput.setText(text);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();
        home.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The looper runs for 1 s so posted work can start the results screen. The result is null
        // if nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return app.getNextStartedActivity();
    }

    @Test
    public void typedTitleShowsResultsStoresHistoryAndOpensTheMovie() throws Exception {
        // One typed search must show its matches, be saved to history and open a result's detail
        // page.
        ActivityController<ActivityHomeSearch> page = homeSearch(main());
        ActivityHomeSearch home = page.get();
        // Before any search the history is empty, so its layout is GONE.
        assertEquals(View.GONE, home.historyLayout.getVisibility());
        ActivitySearch search = results(submit(home, "clock"));
        assertEquals("clock", search.getSupportActionBar().getTitle());
        assertEquals(List.of("The Clockmaker", "The Clockmaker Returns"), texts(search.movieList, R.id.textName));
        // Index 0 holds the most recent query.
        assertEquals("clock", home.historyStore.getSearchHistory().get(0).query);
        // back on the search screen, the first search shows as a chip
        page.pause().resume();
        assertEquals(View.VISIBLE, home.historyLayout.getVisibility());
        assertEquals(List.of("clock"), texts(home.historyList, R.id.btn1));

        // Child 1 is The Clockmaker Returns, whose detail intent carries Id "4" and its title.
        Intent detail = tap(search.movieList.getChildAt(1).findViewById(R.id.rootLayout));
        assertEquals(ActivitySingle.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("Id"));
        assertEquals("The Clockmaker Returns", detail.getStringExtra("Title"));
    }

    @Test
    public void keywordButtonsHistoryChipsClearAndEmptyQuery() throws Exception {
        MainActivity main = main();
        ActivityHomeSearch home = homeSearch(main).get();
        // The five buttons carry the config's labels; a tap searches for the label.
        List<String> labels = new ArrayList<>();
        // The buttons' labels come from the config, and the five ids are read in a fixed order.
        for (int id : new int[] {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5}) {
            labels.add(((Button) home.findViewById(id)).getText().toString());
        }
        assertEquals(List.of("Harbor", "Night", "Clock", "River", "Glass"), labels);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();
        // btn5 ("Glass") searches for its own label and finds only "Glass Town".
        home.findViewById(R.id.btn5).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("Glass Town"), texts(results(app.getNextStartedActivity()).movieList, R.id.textName));

        // A text with no match shows the not-found view, laid out on screen; both searches come back as history chips.
        ActivitySearch noMatch = results(submit(home, "zebra"));
        assertEquals(View.VISIBLE, noMatch.emptyLayout.getVisibility());
        // A positive height shows that the not-found view was laid out, not only made visible.
        assertTrue(noMatch.emptyLayout.getHeight() > 0);
        // A new ActivityHomeSearch reads the stored history afresh, and the newest query comes
        // first: "zebra" before "Glass".
        home = homeSearch(main).get();
        assertEquals(View.VISIBLE, home.historyLayout.getVisibility());
        assertEquals(List.of("zebra", "Glass"), texts(home.historyList, R.id.btn1));
        // A chip's tap starts a search with that chip's text as the "search" extra.
        assertEquals("Glass", tap(home.historyList.getChildAt(1).findViewById(R.id.btn1)).getStringExtra("search"));

        // Clearing empties both the stored history and the screen, which hides the history layout.
        home.findViewById(R.id.deletehistory).performClick();
        assertEquals(View.GONE, home.historyLayout.getVisibility());
        assertTrue(home.historyStore.getSearchHistory().isEmpty());

        // MainActivity's search view: a text opens the results, an empty one does nothing.
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        SearchView view = (SearchView) menu.findItem(R.id.search).getActionView();
        app.clearNextStartedActivities();
        // A query of spaces submitted with true starts nothing, so the whitespace counts as empty.
        view.setQuery("   ", true);
        assertNull(app.getNextStartedActivity());
        // A real query submitted the same way opens ActivitySearch with the matching title.
        view.setQuery("river", true);
        assertEquals(List.of("River Run"), texts(results(app.getNextStartedActivity()).movieList, R.id.textName));
    }
}
