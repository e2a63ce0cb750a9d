/*
 * Read-only contract: a transformer asks for the count, then for cards by position.
 */
package app.callback;

import androidx.cardview.widget.CardView;

/**
 * The pager a ScalePageTransformer scales: its page count and the card shown on each page.
 */
public interface CardAdapter {
    int getCount();

    CardView getCardView(int position);
}
