/*
 * A scroll listener for the movie home page. It toggles HomeFragment's transparent and gradient
 * backgrounds based on the current and previous vertical scroll positions.
 */
package app.ui.listener;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.home.HomeFragment;

/**
 * HomeFragment's scroll listener: toggles the fragment's backgrounds as the home page scrolls.
 */
public final class HomeScrollListener implements NestedScrollView.OnScrollChangeListener {
    /**
     * Stored as Object and cast back to HomeFragment on each scroll. The constructor only accepts
     * a HomeFragment, so the cast always holds.
     */
    public final Object target;
    public HomeScrollListener(HomeFragment target) {
        this.target = target;
    }
    @Override
    public void onScrollChange(NestedScrollView nested, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        HomeFragment homeFragment = (HomeFragment) target;
        // Scroll values are in pixels. Below 6 px while scrolling down, visibility is left
        // unchanged.
        if (scrollY > 5) {
            homeFragment.transparentBackground.setVisibility(View.VISIBLE);
        }
        // Any upward scroll shows the transparent background, even within the top 5 px, for
        // example from 4 to 2.
        if (scrollY < oldScrollY) {
            homeFragment.transparentBackground.setVisibility(View.VISIBLE);

        }
        // This check comes last, so at the very top it wins over the two checks above. It shows
        // the gradient and hides the transparent background.
        if (scrollY == 0) {
            // The gradient is only ever made visible here. This listener never hides it.
            homeFragment.gradientBackground.setVisibility(View.VISIBLE);
            homeFragment.transparentBackground.setVisibility(View.GONE);

        }
    }
}
