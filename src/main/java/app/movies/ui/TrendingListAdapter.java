/*
 * Shows MovieItem entries as wide trending cards in item_movies_trending, loading trendingImage
 * from the w780 base with the trending placeholder; only the image is bound. Clicks go to
 * ItemClickDispatcher with the adapter, the item and the context cast to an Activity. openDetails
 * starts ActivitySingle with the movie's id, images, file URL and title as string extras, and a
 * null list counts as zero items.
 */
package app.movies.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingle;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.listeners.UrlLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import model.MovieItem;
import util.UrlBuilder;

public class TrendingListAdapter extends RecyclerView.Adapter {

    public ArrayList<MovieItem> items;
    public Context context;
    public Dialog dialog;

    public TrendingListAdapter(Context context, ArrayList<MovieItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TrendingViewHolder trendingViewHolder = (TrendingViewHolder) viewHolder;
        final MovieItem item = this.items.get(position);
        RequestManager requestManager = Glide.with(this.context);
        UrlLoader.appendAndLoad(UrlBuilder.create("http://image.tmdb.org/t/p/w780"), item.trendingImage, requestManager).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg_trending).into(trendingViewHolder.poster);
        // Throws ClassCastException if context is not an Activity.
        Activity activity = (Activity) this.context;
        trendingViewHolder.root.setOnClickListener(new ItemClickDispatcher(this, item, activity));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = ViewInflater.inflate(viewGroup, R.layout.item_movies_trending, viewGroup, false);
        return new TrendingViewHolder(inflate);
    }

    /**
     * Compared with MovieListAdapter.openDetails, this adds Urlfile and leaves out Year and
     * IMDBRating; the download value still goes through IntentStarter.putExtraAndStart under the
     * "download" key.
     */
    public final void openDetails(Context context2, MovieItem item) {
        Intent intent2 = new Intent(context2, ActivitySingle.class);
        intent2.putExtra("Id", String.valueOf(item.id));
        intent2.putExtra("ImageTMDB", String.valueOf(item.imageTmdb));
        intent2.putExtra("BgTMDB", String.valueOf(item.bgTmdb));
        intent2.putExtra("Urlfile", String.valueOf(item.urlFile));
        intent2.putExtra("Title", String.valueOf(item.title));
        IntentStarter.putExtraAndStart(item.download, intent2, "download", context2, intent2);
    }

    /**
     * A null list gives zero cards instead of an exception.
     */
    public int getItemCount() {
        ArrayList<MovieItem> arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    public class TrendingViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public RelativeLayout root;

        public TrendingViewHolder(View view) {
            super(view);
            this.poster = (ImageView) view.findViewById(R.id.image);
            // The root of item_movies_trending must be a RelativeLayout with id rootLayout;
            // TrendingLogoAdapter casts the same id the same way.
            this.root = (RelativeLayout) view.findViewById(R.id.rootLayout);
        }
    }
}
