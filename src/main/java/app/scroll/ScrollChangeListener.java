/*
 * Reacts to scroll changes on the series home page by toggling two background views of the
 * TvSeriesFragment it holds. The checks run in order, so the last one that matches decides the
 * final visibility.
 */
package app.scroll;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.home.TvSeriesFragment;

/**
 * Series home scroll, the twin of the movie home's: the transparent bar shows once scrolled past
 * 5 px or when scrolling up; at the top the gradient shows and the bar hides.
 */
public final class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    public final TvSeriesFragment fragment;

    public ScrollChangeListener(TvSeriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView nested, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Values are in pixels. At 1 to 5 px while scrolling down, nothing changes.
        if (scrollY > 5) {
            fragment.bgTrans.setVisibility(View.VISIBLE);
        }
        if (scrollY < oldScrollY) {
            fragment.bgTrans.setVisibility(View.VISIBLE);
        }
        // This runs last, so reaching the top hides bgTrans even though scrolling up made it
        // visible a moment before. bgGradient is never hidden by this listener.
        if (scrollY == 0) {
            fragment.bgGradient.setVisibility(View.VISIBLE);
            fragment.bgTrans.setVisibility(View.GONE);
        }
    }
}
