/*
 * Binds SeriesItem entries into item_movies_trending and makes two image requests per cell from
 * the w780 base. item.backdrop goes through UrlLoader into the main image with a placeholder, and
 * item.logoPath goes directly through Glide into the logo view. The context is cast to an Activity
 * for the click listener, and a null list counts as zero items.
 */
package app.movies.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.listeners.UrlLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import model.SeriesItem;
import util.UrlBuilder;

/**
 * Series version of the trending card: a w780 backdrop with a logo over it in
 * item_movies_trending. Clicks go to SeriesRowClickListener.
 */
public class TrendingLogoAdapter  extends RecyclerView.Adapter  {

    public Dialog dialog;
    public ArrayList<SeriesItem> items;
    public Context context;

    public TrendingLogoAdapter(Context context, ArrayList<SeriesItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TrendingLogoViewHolder trendingLogoViewHolder = (TrendingLogoViewHolder) viewHolder;
        final SeriesItem item = this.items.get(position);

        RequestManager requestManager = Glide.with(this.context);
        UrlLoader
                .appendAndLoad(UrlBuilder.create("http://image.tmdb.org/t/p/w780"), item.backdrop, requestManager)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg_trending)
                .into(trendingLogoViewHolder.poster);

        // The logo URL is built with UrlBuilder.append and loaded without a placeholder, so the
        // logo view stays empty until this separate request finishes, independent of the backdrop.
        Glide.with(this.context)
                .load(UrlBuilder.create("http://image.tmdb.org/t/p/w780").append(item.logoPath).toString())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(trendingLogoViewHolder.logo);
        // Throws ClassCastException if context is not an Activity.
        Activity activity = (Activity) this.context;
        trendingLogoViewHolder.root.setOnClickListener(new SeriesRowClickListener (this, item, activity));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = ViewInflater.inflate(viewGroup, R.layout.item_movies_trending, viewGroup, false);
        return new TrendingLogoViewHolder(inflate);
    }

    /**
     * A null list gives zero cards instead of an exception.
     */
    public int getItemCount() {
        ArrayList<SeriesItem> arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    public class TrendingLogoViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public ImageView logo;
        public RelativeLayout root;

    public TrendingLogoViewHolder(View view) {
        super(view);
        this.poster = (ImageView) view.findViewById(R.id.image);
        // item_movies_trending must hold an ImageView with id logo for this adapter;
        // TrendingListAdapter inflates the same layout but never looks that id up.
        this.logo= (ImageView) view.findViewById(R.id.logo);
        this.root = (RelativeLayout) view.findViewById(R.id.rootLayout);
    }
}
}
