/*
 * Supplies ViewPager pages that each show one image item inside a card, loading the picture with
 * Glide. addItem appends an item together with a null slot in the parallel cardViews list, so
 * instantiateItem can later store the inflated card at the same index and destroyItem can clear it
 * again. getCardView reads that slot and returns null for any page not currently created. The mode
 * chosen at construction picks both the page layout and the placeholder drawable shown while an
 * image loads.
 */
package app.movies.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.selvatia.gomoviesonline.R;

import app.callback.CardAdapter;
import model.ImageItem;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Read from the first inflated card and then shared by every later page; 0 means it has not
     * been read yet.
     */
    public float cardElevation;
    public final int mode;
    public List<ImageItem> items = new ArrayList<>();
    public List<CardView> cardViews = new ArrayList<>();

    public CardPagerAdapter(Context context, int mode) {
        this.mode = mode;
        // Both lists already start empty from their initializers, so in every mode the adapter
        // begins with no items.
        if (mode != 1) {
            items = new ArrayList<>();
            this.cardViews = new ArrayList<>();
        }
    }

    public void addItem(ImageItem item) {
        // The null keeps cardViews as long as items, because instantiateItem and destroyItem call
        // set(position, ...), which throws for an index past the end.
        cardViews.add(null);
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(container.getContext())
                .inflate(mode == 0 ? R.layout.adapter : R.layout.adapter_backdrop, container, false);
        container.addView(view);
        ImageItem item = items.get(position);
        loadBackdrop(item, view);

        CardView cardView = view.findViewById(R.id.cardView);
        cardView.setVisibility(View.VISIBLE);
        // Only the first page reads the elevation, and every page gets eight times it as its
        // maximum, e.g. 2.0 gives 16.0.
        if (cardElevation == 0.0F) {
            cardElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(cardElevation * 8);
        cardViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        cardViews.set(position, null);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // matches a page to its view.
        return view == object;
    }


    public CardView getCardView(int position) {
        return cardViews.get(position);
    }

    public final void loadBackdrop(ImageItem item, View view) {
        ImageView imageView = view.findViewById(R.id.imageview);
        int placeholder;
        switch (mode) {
            case 0:
                placeholder = R.drawable.bg;
                break;
            default:
                placeholder = R.drawable.bg_trending;
                break;
        }

        try {
            if (!item.path.toLowerCase().startsWith("http://")
                    && !item.path.toLowerCase().startsWith("https://")) {
                Glide.with(view).load("https://image.tmdb.org/t/p/original" + item.path)
                        .placeholder(placeholder)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            } else {
                Glide.with(view).load(item.path)
                        .placeholder(placeholder)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }
        } catch (Exception ignored) {
        }
    }
}
