/*
 * Fills item_movies rows with a movie's poster, title, year and rating, loading the poster from
 * the w300 base plus imageTmdb through UrlLoader and Glide. Because the bind casts the context to
 * an Activity, the adapter has to be built with an Activity. openDetails turns a MovieItem into an
 * ActivitySingle intent, and getItemCount treats a null list as empty.
 */
package app.movies.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * Binds MovieItem entries into item_movies rows. Clicking a row goes through ItemClickDispatcher
 * with this adapter, the item and the Activity.
 */
public class MovieListAdapter extends RecyclerView.Adapter {

    public ArrayList<MovieItem> items;
    public Context context;
    public Dialog dialog;

    public MovieListAdapter(Context context, ArrayList<MovieItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MovieViewHolder movieViewHolder = (MovieViewHolder) viewHolder;
        final MovieItem item = this.items.get(position);
        RequestManager requestManager = Glide.with(this.context);
        UrlLoader.appendAndLoad(UrlBuilder.create("http://image.tmdb.org/t/p/w300/"), item.imageTmdb, requestManager).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg).into(movieViewHolder.poster);
        // Throws ClassCastException if context is not an Activity, for example an application
        // context.
        Activity activity = (Activity) this.context;
        movieViewHolder.title.setText(item.title);
        movieViewHolder.year.setText(item.year);
        movieViewHolder.rating.setText(item.rating);
        movieViewHolder.root.setOnClickListener(new ItemClickDispatcher(this, item, activity));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = ViewInflater.inflate(viewGroup, R.layout.item_movies, viewGroup, false);
        return new MovieViewHolder(inflate);
    }

    /**
     * Every extra is a string from String.valueOf, so null object fields arrive as the text
     * "null"; unlike TrendingListAdapter.openDetails, this one sends Year and IMDBRating but no
     * Urlfile.
     */
    public final void openDetails(Context context2, MovieItem item) {
        Intent intent = new Intent(context2, ActivitySingle.class);
        intent.putExtra("Id", String.valueOf(item.id));
        intent.putExtra("Title", String.valueOf(item.title));
        intent.putExtra("Year", String.valueOf(item.year));
        intent.putExtra("IMDBRating", String.valueOf(item.rating));
        intent.putExtra("ImageTMDB", String.valueOf(item.imageTmdb));
        intent.putExtra("BgTMDB", String.valueOf(item.bgTmdb));
        // The finished intent and download go to IntentStarter.putExtraAndStart under the "download" tag.
        IntentStarter.putExtraAndStart(item.download, intent, "download", context2, intent);
    }

    /**
     * A null list gives zero rows instead of an exception.
     */
    public int getItemCount() {
        ArrayList<MovieItem> arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public LinearLayout root;
        public TextView title;
        public TextView year;
        public TextView rating;


        public MovieViewHolder(View view) {
            super(view);
            // Each id must exist in item_movies with these view types or the casts throw;
            // ShowListAdapter inflates the same layout and looks up the same first five ids.
            this.poster = (ImageView) view.findViewById(R.id.image);
            this.root = (LinearLayout) view.findViewById(R.id.rootLayout);
            this.title = (TextView) view.findViewById(R.id.textName);
            this.year = (TextView) view.findViewById(R.id.textYear);
            this.rating = (TextView) view.findViewById(R.id.textRate);
        }
    }
}
