/*
 * Binds SeriesItem entries into item_topten rows: a Glide-loaded poster, title, year, an optional
 * one-based rank and badge labels driven by the item's string flags. Each root layout gets a
 * SeriesRowClickListener of kind 5 holding this adapter, the item and the context cast to
 * Activity. On a tap that listener either opens the series screen or, offline, stores a new
 * offline dialog in the dialog field.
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

/**
 * Ranked list of series. Rank numbering only happens when showRank is true.
 */
public class TopTenSeriesAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Assigned by SeriesRowClickListener kind 5 each time a row is tapped offline; the godown
     * card's listener receives this adapter.
     */
    public Dialog dialog;
    public ArrayList<SeriesItem> seriesList;
    /**
     * Unboxed with booleanValue on each bind, so it must not be null; being final, it applies to
     * every row alike.
     */
    public final Boolean showRank;

    public TopTenSeriesAdapter(Context context, ArrayList<SeriesItem> seriesList, Boolean showRank) {
        this.seriesList = seriesList;
        this.context = context;
        this.showRank = showRank;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // A null list reports zero items instead of failing.
        ArrayList<SeriesItem> arrayList = this.seriesList;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Shares item_topten with TopTenMovieAdapter; this holder also reads the four badge views.
        return new TopTenViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_topten, viewGroup, false));
    }

    public class TopTenViewHolder extends RecyclerView.ViewHolder {
        public TextView newEpisodes;
        public TextView newSeason;
        public TextView watchedEpisodes;
        public TextView newAdded;
        public TextView title;
        public ImageView poster;
        public TextView rank;
        public LinearLayout rootLayout;
        public TextView year;

        /**
         * Any badge id missing from item_topten leaves its field null, and the first setVisibility
         * on it in onBindViewHolder throws.
         */
        public TopTenViewHolder(View view) {
            super(view);
            this.poster = (ImageView) view.findViewById(R.id.image);
            this.rootLayout = (LinearLayout) view.findViewById(R.id.rootLayout);
            this.title = (TextView) view.findViewById(R.id.textName);
            this.year = (TextView) view.findViewById(R.id.textYear);
            this.rank = (TextView) view.findViewById(R.id.textnumber);
            this.newEpisodes = (TextView) view.findViewById(R.id.txtneweps);
            this.newSeason = (TextView) view.findViewById(R.id.txtnewseason);
            this.watchedEpisodes = (TextView) view.findViewById(R.id.txtwatcheps);
            this.newAdded = (TextView) view.findViewById(R.id.txtnewaded);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopTenViewHolder viewHolder = (TopTenViewHolder) holder;
        // position is below getItemCount, so a null seriesList never reaches this get.
        SeriesItem item = this.seriesList.get(position);
        // Ranks are 1-based, so position 0 shows "1" and position 9 shows "10".
        if (this.showRank.booleanValue()) {
            viewHolder.rank.setText(String.valueOf(position + 1));
        }
        // This list loads the smaller w154 poster size.
        UrlLoader.appendAndLoad(UrlBuilder.create("http://image.tmdb.org/t/p/w154/"), item.posterPath, Glide.with(this.context)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg).into(viewHolder.poster);
        // The context must be an Activity, or this cast throws during binding.
        Activity activity = (Activity) this.context;
        // Each badge is set to VISIBLE or GONE on every bind so that a recycled row never keeps
        // another item's badges. The flags must be non-null, and only the exact string "1" counts
        // as set.
        if (item.newEpisode.equals("1")) {
            // For example, newEpisode "1" shows both labels, while "0" or "01" hides both, since
            // equals compares whole strings.
            viewHolder.newEpisodes.setVisibility(View.VISIBLE);
            // A new episode turns on two labels together.
            viewHolder.watchedEpisodes.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so hidden badges take no space in the row.
            viewHolder.newEpisodes.setVisibility(View.GONE);
            viewHolder.watchedEpisodes.setVisibility(View.GONE);
        }
        if (item.newSeason.equals("1")) {
            // newSeason is checked on its own, so a row can show the new-episode and new-season
            // badges together.
            viewHolder.newSeason.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newSeason.setVisibility(View.GONE);
        }
        if (item.newAdded.equals("1")) {
            // newAdded is independent of the other two flags.
            viewHolder.newAdded.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newAdded.setVisibility(View.GONE);
        }
        // TextView shows a null title or year as empty text, so neither needs a check.
        viewHolder.title.setText(item.title);
        viewHolder.year.setText(item.year);
        // Rank colour and shadow are reapplied on every bind, whether or not a rank number was
        // written.
        viewHolder.rank.setTextColor(context.getResources().getColor(R.color.grey));
        viewHolder.rank.setShadowLayer(1.0f, 8.0f, 4.0f, context.getResources().getColor(R.color.white));
        // activity is the adapter's own context, which kind 5 uses to resize the window when it
        // builds the offline dialog.
        viewHolder.rootLayout.setOnClickListener(new SeriesRowClickListener(this, item, activity));
    }
}
