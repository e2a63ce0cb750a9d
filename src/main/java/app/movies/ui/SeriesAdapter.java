/*
 * Shows TV series in the same card layout as the home movie list, adding badges for new episodes,
 * a new season and newly added series. Each bind loads the poster, fills the text fields, switches
 * each badge on or off from its item flag and attaches a SeriesRowClickListener. That listener
 * gets this adapter, the item and the context cast to Activity.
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

import app.listeners.UrlLoader;
import model.SeriesItem;
import util.UrlBuilder;

import com.selvatia.gomoviesonline.R;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class SeriesAdapter extends RecyclerView.Adapter {
    public Context context;
    public Dialog dialog;
    public ArrayList<SeriesItem> seriesList;

    public SeriesAdapter(Context context, ArrayList<SeriesItem> seriesList) {
        this.seriesList = seriesList;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // A null list yields zero items.
        ArrayList<SeriesItem> arrayList = this.seriesList;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The shared item_movies_home layout must also contain the badge ids looked up in the
        // holder, or those fields stay null.
        return new SeriesViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_movies_home, viewGroup, false));
    }

    public class SeriesViewHolder extends RecyclerView.ViewHolder {
        public TextView newEpisodes;
        public TextView newSeason;
        public TextView watchedEpisodes;
        public TextView newAdded;
        public TextView title;
        public ImageView poster;
        public LinearLayout rootLayout;
        public TextView year;
        public TextView rating;

        /**
         * All views, the badges included, are found once per holder, so binding only toggles and
         * fills them.
         */
        public SeriesViewHolder(View view) {
            super(view);
            this.poster = (ImageView) view.findViewById(R.id.image);
            this.rootLayout = (LinearLayout) view.findViewById(R.id.rootLayout);
            this.title = (TextView) view.findViewById(R.id.textName);
            this.year = (TextView) view.findViewById(R.id.textYear);
            this.rating = (TextView) view.findViewById(R.id.textRate);
            TextView statusLabel = (TextView) view.findViewById(R.id.status);
            this.newEpisodes = (TextView) view.findViewById(R.id.txtneweps);
            this.newSeason = (TextView) view.findViewById(R.id.txtnewseason);
            this.watchedEpisodes = (TextView) view.findViewById(R.id.txtwatcheps);
            this.newAdded = (TextView) view.findViewById(R.id.txtnewaded);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeriesViewHolder viewHolder = (SeriesViewHolder) holder;
        SeriesItem item = this.seriesList.get(position);
        // The poster comes from posterPath on the w300 base, with disk caching and the bg
        // placeholder.
        UrlLoader.appendAndLoad(UrlBuilder.create("https://image.tmdb.org/t/p/w300/"), item.posterPath, Glide.with(this.context)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg).into(viewHolder.poster);
        viewHolder.title.setText(item.title);
        viewHolder.year.setText(item.year);
        viewHolder.rating.setText(item.rating);
        // A flag shows its badge only when it equals exactly "1"; any other text hides it, and the
        // flag itself must not be null.
        if (item.newEpisode.equals("1")) {
            // The new-episode flag controls two labels at once.
            viewHolder.newEpisodes.setVisibility(View.VISIBLE);
            viewHolder.watchedEpisodes.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility explicitly, because a recycled holder may still show a
            // badge from the series it displayed before.
            viewHolder.newEpisodes.setVisibility(View.GONE);
            viewHolder.watchedEpisodes.setVisibility(View.GONE);
        }
        if (item.newSeason.equals("1")) {
            viewHolder.newSeason.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newSeason.setVisibility(View.GONE);
        }
        if (item.newAdded.equals("1")) {
            viewHolder.newAdded.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newAdded.setVisibility(View.GONE);
        }
        // The context must be an Activity for this cast to succeed.
        viewHolder.rootLayout.setOnClickListener(new SeriesRowClickListener(this, item, (Activity) context));
    }
}
