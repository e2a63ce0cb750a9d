/*
 * Binds MovieItem entries into item_topten rows: a Glide-loaded poster, title, year, an optional
 * one-based rank and a per-row ItemClickDispatcher built from this adapter, the item and the host
 * Activity. openSingle is the shared way to start ActivitySingle for one item;
 * TopTenMovieLaunchAction calls it with the adapter's context. Binding needs an Activity context
 * and a non-null showNumbers.
 */
package app.movies.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.UrlLoader;
import model.MovieItem;
import util.UrlBuilder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingle;

import java.util.ArrayList;

/**
 * Lists top-ten items; clicks go through ItemClickDispatcher as kind 4, which calls openSingle and
 * uses offlineDialog.
 */
public class TopTenMovieAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference and read on every bind, so changes must be followed by an adapter
     * notification.
     */
    public ArrayList<MovieItem> items;
    /**
     * Unboxed by the if in onBindViewHolder, so null throws there; being final, every row takes
     * the same rank branch.
     */
    public final Boolean showNumbers;
    public Context context;
    public Dialog offlineDialog;


    /**
     * Opens ActivitySingle with the item's fields as String extras; String.valueOf turns null
     * fields into "null".
     */
    public final void openSingle(Context context, MovieItem itemValue) {
        // Uses the context argument, not this.context, so the caller picks which context starts
        // the screen.
        Intent intent = new Intent(context, ActivitySingle.class);
        intent.putExtra("Id", String.valueOf(itemValue.id));
        intent.putExtra("ImageTMDB", String.valueOf(itemValue.imageTmdb));
        intent.putExtra("BgTMDB", String.valueOf(itemValue.bgTmdb));
        intent.putExtra("Urlfile", String.valueOf(itemValue.urlFile));
        intent.putExtra("Title", String.valueOf(itemValue.title));
        // The download value, its key, the context argument and the intent are handed to
        // IntentStarter for the last extra and the start.
        IntentStarter.putExtraAndStart(itemValue.download, intent, "download", context, intent);
    }

    public TopTenMovieAdapter(Context context, ArrayList<MovieItem> items, Boolean showNumbers) {

        this.items = items;
        this.context = context;
        this.showNumbers = showNumbers;

    }

    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final TopTenViewHolder itemViewHolder = (TopTenViewHolder) holder;

        // position is below getItemCount, so a null list never reaches this get.
        final MovieItem singleItem = items.get(position);

        // The rank is one-based: position 0 shows "1".
        if (showNumbers) {
            String calling = String.valueOf(position + 1);
            itemViewHolder.rank.setText(calling);
        }


        // Glide ties the request to this context, and a new request into the same ImageView
        // replaces the one from the row's previous bind.
        RequestManager requestManager = Glide.with(context);
        // appendAndLoad gets the base URL builder, the item's imageTmdb path and the request
        // manager, and returns the request configured below.
        RequestBuilder<Drawable> requestBuilder = UrlLoader.appendAndLoad(
                UrlBuilder.create("http://image.tmdb.org/t/p/w154/"), singleItem.imageTmdb, requestManager);
        // Caches both the source and the resized poster on disk, and shows the bg drawable until
        // the image has loaded.
        requestBuilder
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg)
                .into(itemViewHolder.poster);

        // The adapter must be built with an Activity context; any other Context fails this cast.
        Activity host = (Activity) context;


        itemViewHolder.title.setText(singleItem.title);
        itemViewHolder.year.setText(singleItem.year);
        // Rank colour and shadow are set on every bind, even when showNumbers is false.
        itemViewHolder.rank.setTextColor(context.getResources().getColor(R.color.grey));
        // The shadow has radius 1 and is offset 8 pixels right and 4 pixels down.
        itemViewHolder.rank.setShadowLayer(1F, 8f, 4f, context.getResources().getColor(R.color.white));
        // A new dispatcher per bind holds the current item and host, so a recycled row never opens
        // the item it showed before.
        itemViewHolder.root.setOnClickListener(new ItemClickDispatcher(this, singleItem, host));

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_topten, parent, false);
        return new TopTenViewHolder(view);
    }

    public class TopTenViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public TextView title;
        public TextView year;
        public LinearLayout root;
        public TextView rank;
        /**
         * Each id must exist in item_topten with the cast view type; a missing id leaves a null
         * field that fails at bind.
         */
        public TopTenViewHolder(View v) {

            super(v);
            poster = (ImageView) v.findViewById(R.id.image);
            root = (LinearLayout) v.findViewById(R.id.rootLayout);
            title = (TextView) v.findViewById(R.id.textName);
            year = (TextView) v.findViewById(R.id.textYear);
            rank =(TextView) v.findViewById(R.id.textnumber);
        }
    }
}
