/*
 * Shows posters in a RecyclerView and feeds the same images into a card pager. The constructor
 * stores the list in a static field and creates a new static CardPagerAdapter in mode 0. Each bind
 * loads the poster at w300 size and adds the item to that pager if the pager does not hold it yet.
 * Because both fields are static, constructing a newer PosterAdapter replaces the list and the
 * pager for every instance.
 */
package app.movies.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;

import model.ImageItem;
import app.rating.WallpaperClickListener;
import util.UrlBuilder;
import app.listeners.UrlLoader;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

public class PosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ImageItem item = items.get(position);
        PosterHolder posterHolder = (PosterHolder) holder;

        // "w" + 300 joins to the w300 size segment of the TMDB image base.
        UrlLoader.appendAndLoad(UrlBuilder.create("https://image.tmdb.org/t/p/w" + 300), item.path, Glide.with(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg)
                .into(posterHolder.imageView);

        // Each bind appends its item to the backdrop pager unless an earlier bind appended it.
        if (!backdropAdapter.items.contains(item)) {
            // addItem also notifies the pager, which therefore grows in the order rows are bound,
            // not in list order.
            backdropAdapter.addItem(item);
        }

        // The listener gets this adapter and the position at bind time.
        posterHolder.imageView.setOnClickListener(new WallpaperClickListener(this, position));
    }

    public PosterAdapter(Context context, ArrayList<ImageItem> items) {
        PosterAdapter.items = items;
        this.context = context;
        backdropAdapter = new CardPagerAdapter(context, 0);
    }

    public static CardPagerAdapter backdropAdapter;
    public static List<ImageItem> items;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The super method passes payload binds on to the two-argument bind above, so a partial
        // update rebinds the whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_poster, parent, false);
        return new PosterHolder(view);
    }

    public class PosterHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public PosterHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
