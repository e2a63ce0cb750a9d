/*
 * Binds the episode rows of the series player. Each row gets a background colour marking
 * selectedPosition, an image chosen from item.image or item.poster by ActivitySplash.playStatus,
 * its number, title and description, and a progress bar. Watch state comes from
 * RecentEpisodeDbHelper, keyed by episode id. With no stored duration, a tap goes to
 * ItemClickListener. Otherwise the percentage is drawn, and SeriesRowClickListener gets a point
 * 5000 before the stored value. PlayerEpisodeLoadCallback and PlayerEpisodeResumeCallback take
 * this adapter and cast its context to PlayerActivitySeries.
 */
package app.movies.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.UrlLoader;
import app.storage.RecentEpisodeDbHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import com.bumptech.glide.Glide;
import model.EpisodeItem;
import util.UrlBuilder;

import java.util.ArrayList;

/**
 * Lists a series' episodes, highlights the selected row and shows watch progress for episodes that
 * have a stored duration.
 */
public class PlayerEpisodeAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<EpisodeItem> items;
    /**
     * Not set by the constructor, so it is null until the first row is bound. After that, every
     * bind replaces it with a new helper.
     */
    public RecentEpisodeDbHelper database;
    /**
     * -1 matches no adapter position, so no row is highlighted until this is set to an index.
     */
    public int selectedPosition = -1;

    public PlayerEpisodeAdapter(Context context, ArrayList<EpisodeItem> items) {
        this.items = items;
        this.context = context;

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.item_episode_player, parent, false);
        return new EpisodeViewHolder(v);
    }

    /**
     * Background, progress bar and click listener are set in every branch because recycled holders
     * keep the previous row's state.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        EpisodeViewHolder viewHolder = (EpisodeViewHolder) holder;
        EpisodeItem item = items.get(position);


        // Only the row whose position equals selectedPosition is green. After selectedPosition
        // changes, the old and the new row must both be rebound before their colours update.
        if (selectedPosition == position) {
            viewHolder.itemView.setBackgroundColor(Color.GREEN);
        } else {
            viewHolder.itemView.setBackgroundColor(Color.BLACK);
        }
        // ActivitySplash.playStatus must be non-null here. When it equals "ada" the episode still
        // is loaded, otherwise the poster path.
        if(ActivitySplash.playStatus.equals("ada")){
            UrlLoader.appendAndLoad(UrlBuilder.create("https://image.tmdb.org/t/p/w500"), item.image, Glide.with(context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bg_user)
                    .into(viewHolder.poster);
        }else{
            UrlLoader.appendAndLoad(UrlBuilder.create("https://image.tmdb.org/t/p/w500"), item.poster, Glide.with(context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bg_user)
                    .into(viewHolder.poster);        }
        // The parts are joined as they are, so episode 3 titled Pilot shows "Episode 3 : Pilot",
        // and a null title shows as "null".
        viewHolder.season.setText("Episode "+item.episodeNumber+" : "+item.title);
        viewHolder.episode.setText(item.description);

        // A new helper is built for each bound row, so every row shown reads the database itself.
        database = new RecentEpisodeDbHelper(context);
        // Episodes with no stored duration hide the progress bar and open through
        // ItemClickListener. The rest show progress and use SeriesRowClickListener.
        if(database.getDuration(item.id)==null){
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.card.setOnClickListener(new ItemClickListener(this, item));

            }else{
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            // Both stored values must be numeric text or parseInt throws NumberFormatException,
            // and fullDuration must be non-zero.
            int fullDuration = Integer.parseInt(database.getFullDuration(item.id));
            int watchedPosition = Integer.parseInt(database.getDuration(item.id));
            // Multiplying before dividing keeps the percentage from truncating to 0: watchedPosition 30000 of
            // fullDuration 120000 gives 3000000 / 120000 = 25. A watchedPosition above 21474836 overflows int.
            int progress = (100*watchedPosition) / fullDuration;
            // The value is already a percentage on a 0 to 100 scale. A watched position past the
            // full duration gives more than 100.
            viewHolder.progressBar.setProgressWithAnim(progress);
            viewHolder.progressBar.setMax(100);
            // The value stored under the episode id must be numeric. 5000 is subtracted and the
            // result is passed as text, e.g. "65000" becomes "60000".
            String duration = String.valueOf(Integer.parseInt(database.getDuration(item.id))-5000);
            // duration is computed once and captured here, so the listener keeps the value read at
            // bind time even if the stored position changes later.
            viewHolder.card.setOnClickListener(new SeriesRowClickListener(this, item, duration));
        }



    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return (items != null) ? items.size() : 0;
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind only sets values.
     */
    public class EpisodeViewHolder extends RecyclerView.ViewHolder {

        public ImageView poster;
        public CardView card;
        public TextView season;
        public TextView episode;
        public AnimateHorizontalProgressBar progressBar;


        public EpisodeViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.posterimage);
            season = itemView.findViewById(R.id.textseason);
            card = itemView.findViewById(R.id.card_view);
            episode = itemView.findViewById(R.id.textepisode);
            ImageView icon = itemView.findViewById(R.id.iconplay);
            progressBar = itemView.findViewById(R.id.animate_progress_bar);

        }
    }


}
