/*
 * Fills item_movies rows for series with the poster from the w300 base plus posterPath, the title,
 * year and rating, plus badges controlled by three flag strings on each SeriesItem. A flag shows
 * its badge only when it equals "1"; any other value hides it, and a null flag throws. Clicks go
 * to SeriesRowClickListener with the adapter, the item and the context cast to an Activity, so the
 * adapter needs an Activity context.
 */
package app.movies.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.listeners.UrlLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import model.SeriesItem;
import util.UrlBuilder;

public class ShowListAdapter extends RecyclerView.Adapter {

    public ArrayList<SeriesItem> items;
    public Context context;
    public Dialog dialog;

    public ShowListAdapter(Context context, ArrayList<SeriesItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ShowViewHolder showViewHolder = (ShowViewHolder) viewHolder;
        final SeriesItem item = this.items.get(position);
        RequestManager requestManager = Glide.with(this.context);
        UrlLoader.appendAndLoad(UrlBuilder.create("http://image.tmdb.org/t/p/w300/"), item.posterPath, requestManager).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg).into(showViewHolder.poster);
        // Throws ClassCastException if context is not an Activity.
        Activity activity = (Activity) this.context;
        showViewHolder.title.setText(item.title);
        showViewHolder.year.setText(item.year);
        showViewHolder.rate.setText(item.rating);
        // One flag drives two views: the new-episodes and watched-episodes labels show or hide
        // together. For example, newEpisode "1", newSeason "0" and newAdded "1" show newEpisodes,
        // watchedEpisodes and newAdded and hide newSeason. Each branch sets visibility explicitly
        // because rows are recycled, so a badge left visible for one series would otherwise carry
        // over to the next.
        if (item.newEpisode.equals("1")) {
            showViewHolder.newEpisodes.setVisibility(View.VISIBLE);
            showViewHolder.watchedEpisodes.setVisibility(View.VISIBLE);
        } else {
            showViewHolder.newEpisodes.setVisibility(View.GONE);
            showViewHolder.watchedEpisodes.setVisibility(View.GONE);
        }
        if (item.newSeason.equals("1")) {
            showViewHolder.newSeason.setVisibility(View.VISIBLE);
        } else {
            showViewHolder.newSeason.setVisibility(View.GONE);
        }
        if (item.newAdded.equals("1")) {
            showViewHolder.newAdded.setVisibility(View.VISIBLE);
        } else {
            showViewHolder.newAdded.setVisibility(View.GONE);
        }
        showViewHolder.root.setOnClickListener(new SeriesRowClickListener(this, item, activity));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // This is the movie row layout, so item_movies must also contain the badge views that
        // ShowViewHolder looks up.
        View inflate = ViewInflater.inflate(viewGroup, R.layout.item_movies, viewGroup, false);
        return new ShowViewHolder(inflate);
    }

    /**
     * A null list gives zero rows instead of an exception.
     */
    public int getItemCount() {
        ArrayList<SeriesItem> arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    public class ShowViewHolder extends RecyclerView.ViewHolder {
        public TextView newAdded;
        public TextView newEpisodes;
        public TextView newSeason;
        public ImageView poster;
        public TextView rate;
        public LinearLayout root;
        public TextView title;
        public TextView watchedEpisodes;
        public TextView year;

        public ShowViewHolder(View view) {
            super(view);
            this.poster = (ImageView) view.findViewById(R.id.image);
            this.root = (LinearLayout) view.findViewById(R.id.rootLayout);
            this.title = (TextView) view.findViewById(R.id.textName);
            this.year = (TextView) view.findViewById(R.id.textYear);
            this.rate = (TextView) view.findViewById(R.id.textRate);
            TextView status = (TextView) view.findViewById(R.id.status);
            // These badge views are cast without null checks; a layout without them makes the
            // visibility calls in onBindViewHolder throw.
            this.newEpisodes = (TextView) view.findViewById(R.id.txtneweps);
            this.newSeason = (TextView) view.findViewById(R.id.txtnewseason);
            this.watchedEpisodes = (TextView) view.findViewById(R.id.txtwatcheps);
            this.newAdded = (TextView) view.findViewById(R.id.txtnewaded);
        }
    }
}
