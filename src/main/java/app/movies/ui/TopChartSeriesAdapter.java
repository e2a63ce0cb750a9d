/*
 * Renders a chart of SeriesItem entries in the same item_top_chart layout the movie chart uses.
 * Each row shows a poster, backdrop, title, rating, an optional "#n" rank and badges for new
 * episodes, a new season and new additions. onBindViewHolder takes the item at a position and
 * fills the cached views of TopChartSeriesViewHolder. It then sets a SeriesRowClickListener
 * holding this adapter, the item and the hosting Activity.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.UrlLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvatia.gomoviesonline.R;
import com.bumptech.glide.Glide;
import model.SeriesItem;
import util.UrlBuilder;

import java.util.ArrayList;

public class TopChartSeriesAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<SeriesItem> items;
    public Dialog dialog;
    /**
     * This flag is unboxed when binding, so it must not be null.
     */
    public final Boolean showRank;


    public TopChartSeriesAdapter(Context context, ArrayList<SeriesItem> items, Boolean showRank) {
        this.items = items;
        this.context = context;
        this.showRank = showRank;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.item_top_chart, parent, false);
        return new TopChartSeriesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopChartSeriesViewHolder viewHolder = (TopChartSeriesViewHolder) holder;
        SeriesItem item = items.get(position);

        if (showRank) {
            // The rank is counted from 1: position 4 shows "#5".
            String rank = String.valueOf(position + 1);
            viewHolder.number.setText("#"+rank);

        }
        // UrlLoader.appendAndLoad joins posterPath to the 154-wide TMDB base, and the image is
        // cached on disk with R.drawable.bg as placeholder.
        UrlLoader.appendAndLoad(UrlBuilder.create("http://image.tmdb.org/t/p/w154/"), item.posterPath, Glide.with(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg)
                .into(viewHolder.image);
            // Unlike the movie chart, the 500-wide backdrop is loaded on every bind with no
            // condition.
            Glide.with(context)
                    .load("http://image.tmdb.org/t/p/w500/" + item.backdrop)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.backgroundImage);


        // This cast requires the adapter's context to be an Activity.
        Activity activity = (Activity) context;
        viewHolder.title.setText(item.title);
        viewHolder.rating.setText(item.rating);


        // Each flag shows its badge only when it equals the string "1"; any other value hides it,
        // and a null flag throws here. The newEpisode flag drives the new-episode and
        // watched-episode labels together.
        if (item.newEpisode.equals("1")) {
            viewHolder.newEpisodes.setVisibility(View.VISIBLE);
            viewHolder.watchedEpisodes.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newEpisodes.setVisibility(View.GONE);
            viewHolder.watchedEpisodes.setVisibility(View.GONE);
        }

        if (item.newSeason.equals("1")) {
            viewHolder.newSeason.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newSeason.setVisibility(View.GONE);
        }

        // Every branch sets visibility, so a recycled row never keeps a badge from its previous
        // item.
        if (item.newAdded.equals("1")) {
            viewHolder.newAdded.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newAdded.setVisibility(View.GONE);
        }

        viewHolder.rootLayout.setOnClickListener(new SeriesRowClickListener(this,item,activity));

    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    public class TopChartSeriesViewHolder extends RecyclerView.ViewHolder {
        public ImageView image,backgroundImage;
        public LinearLayout rootLayout;
        public TextView title,rating,number,newEpisodes,newSeason,watchedEpisodes,newAdded;

        public TopChartSeriesViewHolder(View itemView) {
            super(itemView);
            image  = itemView.findViewById(R.id.image);
            backgroundImage  = itemView.findViewById(R.id.imagebg);
            rootLayout = itemView.findViewById(R.id.rootLayout);
            title = itemView.findViewById(R.id.titlemov);
            rating = itemView.findViewById(R.id.rating);
            number = itemView.findViewById(R.id.numb);
            // These badge ids must exist in item_top_chart, which this adapter shares with
            // TopChartAdapter. A missing id leaves the field null, and binding then fails.
            newEpisodes = itemView.findViewById(R.id.txtneweps);
            newSeason = itemView.findViewById(R.id.txtnewseason);
            watchedEpisodes = itemView.findViewById(R.id.txtwatcheps);
            newAdded = itemView.findViewById(R.id.txtnewaded);


        }
    }
}
