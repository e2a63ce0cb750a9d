/*
 * Subclasses call setContentView once and get a fixed setup sequence. An override of
 * setContentView that does not call this version skips all four hooks.
 */
package app.listeners;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the download screens. setContentView binds the views first, then loads the data into
 * them, then attaches the listeners; each hook does nothing unless the subclass overrides it.
 */
public abstract class DownloadBaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The superclass inflates the layout before any hook runs, so findViewById works inside
        // bindViews.
        super.setContentView(layoutResID);
        bindViews();
        loadIntentData();
        setupTabs();
        bindListeners();
    }

    public void bindViews() {
    }

    public void loadIntentData() {
    }

    public void setupTabs() {
    }

    public void bindListeners() {
    }
}
