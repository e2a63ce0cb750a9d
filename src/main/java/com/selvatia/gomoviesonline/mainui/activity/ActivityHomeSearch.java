/*
 * Runs the search screen. It has a text field, five keyword buttons and a horizontal strip of
 * saved searches that comes from SearchHistoryDbHelper. A search starts in one of two ways:
 * pressing the keyboard's search action, or tapping a keyword button through popKeywordClick,
 * which first copies the button's label into the field. Either way the keyboard is hidden, the
 * Lottie loading animation is shown, and a SearchSubmitTask built with this activity is posted to
 * run one second later. The history strip is built in onCreate and rebuilt in onResume. The whole
 * history section is hidden when the store returns no entries. Clicks on the delete icon go to a
 * ClickRouter.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvatia.gomoviesonline.R;

import java.util.ArrayList;

import app.storage.SearchHistoryDbHelper;

import model.SearchHistoryItem;

import app.listeners.ClickRouter;
import app.listeners.SearchSubmitTask;

import app.movies.ui.SearchStoryAdapter;

public class ActivityHomeSearch extends AppCompatActivity {

    /**
     * The labels are set in onCreate from static fields on ActivitySplash, so each button shows
     * whatever that screen left in its field.
     */
    public Button keywordButton1, keywordButton2, keywordButton3;
    public Button keywordButton4, keywordButton5;

    /**
     * Hidden in onCreate and made visible at the moment a search is submitted, so it covers the
     * one-second delay before SearchSubmitTask runs.
     */
    public LottieAnimationView loadingAnimation;

    public EditText searchInput;
    public RecyclerView historyList;
    /**
     * Replaced with a fresh list from historyStore each time history is loaded, so the adapter set
     * in onCreate or onResume holds the list from that load.
     */
    public ArrayList<SearchHistoryItem> historyItems;
    public SearchHistoryDbHelper historyStore;
    public RelativeLayout historyLayout;
    public ImageView deleteHistoryButton;

    /*
        VIEW HANDLER
    */
    public void popKeywordClick(View view) {
        // Any view can be passed in, but only a Button starts a search; for other views nothing
        // happens.
        if (view instanceof Button) {
            Button button = (Button) view;
            // The keyword goes into the search field before the delayed task is created, so the
            // field already holds it when SearchSubmitTask, which is handed this activity, runs.
            searchInput.setText(button.getText());
            ActivityHomeSearch.this.hideKeyboard();

            loadingAnimation.setVisibility(View.VISIBLE);
            // The no-argument Handler binds to the calling thread's Looper; called from a click on
            // the main thread, the task runs on the UI thread after 1000 ms.
            Handler handler = new Handler();
            Runnable runnable = new SearchSubmitTask(this);
            handler.postDelayed(runnable, 1000);
        }
    }

    /*
        KEYBOARD HANDLER
    */
    public final void hideKeyboard() {
        // getCurrentFocus returns null when no view in the window has focus; then there is no
        // window token to pass and the keyboard is left alone.
        View currentFocusedView = this.getCurrentFocus();
        if (currentFocusedView != null) {
            ((InputMethodManager) this.getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0
            );
        }
    }

    /*
        ACTIVITY LIFECYCLES
    */
    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homesearch);

        getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A null title keeps the toolbar from showing the app or activity label.
        getSupportActionBar().setTitle(null); 

        // The helper gets the application context rather than the activity.
        historyStore = new SearchHistoryDbHelper(getApplicationContext());
     
        /*
            FIND VIEWS
        */
        searchInput = (EditText) findViewById(R.id.et_search);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.animation_view);
        keywordButton1 = (Button) findViewById(R.id.btn1);
        keywordButton2 = (Button) findViewById(R.id.btn2);
        keywordButton3 = (Button) findViewById(R.id.btn3);
        keywordButton4 = (Button) findViewById(R.id.btn4);
        keywordButton5 = (Button) findViewById(R.id.btn5);

        /*
            SET VALUE
        */
        historyList = (RecyclerView) findViewById(R.id.itemhistory);
        historyLayout = (RelativeLayout) findViewById(R.id.relhistorysearch);
        deleteHistoryButton = (ImageView) findViewById(R.id.deletehistory);

        // Runs after the five findViewById calls above; setting text on a button that was not
        // found would throw.
        keywordButton1.setText(ActivitySplash.button1Label);
        keywordButton2.setText(ActivitySplash.button2Label);
        keywordButton3.setText(ActivitySplash.button3Label);
        keywordButton4.setText(ActivitySplash.button4Label);
        keywordButton5.setText(ActivitySplash.button5Label);

        // false means items are not reversed, so history runs from left to right in the order
        // getSearchHistory returns it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityHomeSearch.this,
                LinearLayoutManager.HORIZONTAL, false);

        historyList.setLayoutManager(layoutManager);

        historyItems = new ArrayList<SearchHistoryItem>();
        // The empty list created above is replaced at once; the isEmpty check below needs
        // getSearchHistory to return a non-null list.
        historyItems = historyStore.getSearchHistory();

        // With no history, both the section header layout and the list are removed from the
        // layout, not just emptied.
        if(!historyItems.isEmpty()) {
            SearchStoryAdapter adapter = new SearchStoryAdapter(getApplicationContext(), historyItems);
            historyList.setAdapter(adapter);
        } else {
            historyLayout.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
        }

        /*
            VALUE HANDLER
        */
        deleteHistoryButton.setOnClickListener(new ClickRouter(this));
        
        loadingAnimation.setVisibility(View.GONE);

        /*
            EVENT LISTENER HANDLER (textView)
        */
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action is consumed. Returning false for any other action,
                // such as Done, leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ActivityHomeSearch.this.hideKeyboard();

                    loadingAnimation.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    Runnable runnable = new SearchSubmitTask(ActivityHomeSearch.this);
                    handler.postDelayed(runnable, 1000);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    // Options Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_close, menu);
        // Returning true makes the inflated close menu appear in the toolbar.
        return true;
    }

    // Handle Option Selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/Up and close both finish the activity
        if (item.getItemId() == android.R.id.home || item.getItemId() == R.id.action_close) {
            // After finish() the method still falls through to the super call below. Items other
            // than Home/Up and close only show their title in a toast.
            this.finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }

        return super.onOptionsItemSelected(item);
    }

    // On back from another page
    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so history is queried twice on first launch.
        // Later calls pick up entries saved while another screen was on top.
        historyItems = historyStore.getSearchHistory();

        if(!historyItems.isEmpty()) {
            SearchStoryAdapter adapter = new SearchStoryAdapter(getApplicationContext(), historyItems);
            historyList.setAdapter(adapter);
            // Set back to VISIBLE explicitly because onCreate or an earlier onResume may have
            // hidden the section when history was empty.
            historyLayout.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
        }
    }
}
