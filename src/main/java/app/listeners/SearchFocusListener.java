/*
 * Focus listener for a toolbar SearchView. When the query field loses focus, it collapses the menu
 * item's action view and clears the query text; the false argument means the empty query is not
 * submitted.
 */
package app.listeners;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;

/**
 * Collapses the search action view when its query field loses focus.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final MenuItem item;
    public final SearchView searchView;

    public SearchFocusListener(MenuItem item, SearchView searchView) {
        this.item = item;
        this.searchView = searchView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            this.item.collapseActionView();
            this.searchView.setQuery("", false);
        }
    }
}
