package app.callback;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.Objects;

import app.movies.ui.CardPagerAdapter;

/**
 * OnPageChangeListener and PageTransformer that animates (scales/enlarges) the current view and reduces
 * the other views as one scrolls through the carousel items
 */
public class ScalePageTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    /**
     * Must be a CardPagerAdapter; every use casts it and throws otherwise.
     */
    public CardAdapter pagerAdapter;
    public ViewPager viewPager;
    public float lastOffset;
    public boolean enabled;

    /**
     * Constructor
     * @param viewPager
     * @param pagerAdapter
     */
    public ScalePageTransformer( ViewPager viewPager, CardAdapter pagerAdapter) {
        this.viewPager = viewPager;
        // Registers itself at construction, so onPageScrolled fires from the first scroll.
        this.viewPager.addOnPageChangeListener(this);
        this.pagerAdapter = pagerAdapter;
    }

    /**
     * Called by the ViewPager
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Objects.requireNonNull(pagerAdapter);

        int nextPos;
        float offset;
        // A falling offset means scrolling back, so the page roles swap and offset is mirrored.
        if (lastOffset > positionOffset) {
            nextPos = position + 1;
            offset = 1 - positionOffset;
        } else {
            nextPos = position;
            offset = positionOffset;
            position = position + 1;
        }

        // Both positions must be valid pages; at the last page position + 1 is out of range and nothing
        // is scaled.
        if ((position <= ((CardPagerAdapter) pagerAdapter).getCount() - 1) && (nextPos <= (((CardPagerAdapter) pagerAdapter).getCount() - 1))) {
            FrameLayout nextCard = ((CardPagerAdapter) pagerAdapter).getCardView(nextPos);
            if (nextCard != null && this.enabled) {
                // The card at nextPos shrinks as offset grows, the card at position grows: offset 0.25
                // gives 1.075 and 1.025, offset 0 gives 1.1 and 1.0.
                float nextScale = (float) (1 + 0.1 * (1 - offset));
                nextCard.setScaleX(nextScale);
                nextCard.setScaleY(nextScale);
            }
            FrameLayout thisCard = ((CardPagerAdapter) pagerAdapter).getCardView(position);
            if (thisCard != null && this.enabled) {
                float thisScale = (float) (1 + 0.1 * (offset));
                thisCard.setScaleX(thisScale);
                thisCard.setScaleY(thisScale);
            }
            // Updated only for in-range positions, so direction is judged against the last scaled
            // offset.
            lastOffset = positionOffset;
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void transformPage(View view, float position) {
    }

    /**
     * Toggles the scaling effect
     * @param enable
     */
    public void setScaleEnabled(boolean enable) {
        // Animates the centred card to the same 1.0 or 1.1 scale a scroll would leave it at.
        if (this.enabled && !enable) {
            FrameLayout thisCard = ((CardPagerAdapter) pagerAdapter).getCardView(viewPager.getCurrentItem());
            if (thisCard != null) {
                thisCard.animate().scaleY( 1.0f);
                thisCard.animate().scaleX(1.0f);
            }
        }
        else if (!this.enabled && enable) {
            FrameLayout thisCard = ((CardPagerAdapter) pagerAdapter).getCardView(viewPager.getCurrentItem());
            if (thisCard != null) {
                thisCard.animate().scaleY( 1.1f);
                thisCard.animate().scaleX( 1.1f);
            }
        }
        // enabled starts false, so no scaling happens until this is called with true.
        this.enabled = enable;
    }
}
