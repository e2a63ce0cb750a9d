/*
 * Binds ImageItem entries into item_backdrop cells, loading each item's path at the w300 image
 * size through UrlLoader and Glide with full disk caching. Each bind also adds its item to a
 * CardPagerAdapter, so items reach that pager in the order their cells are first bound. Clicking
 * an image passes this adapter and the position to WallpaperClickListener. Both the item list and
 * the pager are static, so building a second adapter replaces what every instance sees.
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

import java.util.ArrayList;
import java.util.List;

import app.rating.WallpaperClickListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.listeners.UrlLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import model.ImageItem;
import util.UrlBuilder;

public class BackdropAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    public Context context;
    /**
     * Static, so it is shared by every BackdropAdapter and by any code that reads
     * BackdropAdapter.items; each constructor overwrites it.
     */
    public static List<ImageItem> items;
    /**
     * Static like items; each constructor swaps in a new CardPagerAdapter, so items added by an
     * earlier instance's binds are no longer reachable here.
     */
    public static CardPagerAdapter pager;


    public BackdropAdapter( Context context, ArrayList<ImageItem> items) {
        BackdropAdapter.items = items;
        this.context = context;
        pager = new CardPagerAdapter(context, 1);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ImageItem item = items.get(position);
        BackdropViewHolder viewHolder=(BackdropViewHolder) holder;

        RequestManager requestManager = Glide.with(context);
        // The request URL is the w300 base with item.path appended by UrlLoader.appendAndLoad; the
        // placeholder shows while the request is loading.
        UrlLoader
                .appendAndLoad(UrlBuilder.create("https://image.tmdb.org/t/p/w300"), item.path, requestManager)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg_trending)
                .into(viewHolder.poster);
        // A bind appends its image only if no earlier bind appended it.
        if (!pager.items.contains(item)) {
            pager.addItem(item);
        }

        // The position is fixed when this listener is made; binding this holder again installs a
        // new listener with the new position.
        viewHolder.poster.setOnClickListener(new WallpaperClickListener(this,position));


    }




    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no cells instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * The base implementation calls the two-argument onBindViewHolder, so a payload update always
     * does a full rebind, including the pager check.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder,position,payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_backdrop, parent, false);
        return new BackdropViewHolder(view);
    }


    public class BackdropViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public BackdropViewHolder(@NonNull View itemView) {

            super(itemView);

            // item_backdrop must hold an ImageView with id image, or this cast throws.
            this.poster= (ImageView) (itemView.findViewById(R.id.image));
        }
    }
}
