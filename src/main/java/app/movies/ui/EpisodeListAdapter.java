/*
 * Shows recently watched episodes from a caller-supplied list. Binding computes a watched
 * percentage from the saved position and the full duration. That percentage feeds a circular bar,
 * a horizontal bar and the width of a loading image, and a resume point five seconds earlier is
 * derived for the row click. Each row also shows the series title and a season/episode label, and
 * its delete area is wired to ItemClickListener.
 */
package app.movies.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.UrlLoader;
import model.EpisodeItem;
import app.storage.RecentSeriesDbHelper;
import app.storage.SubtitleDbHelper;
import util.UrlBuilder;
import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.selvatia.gomoviesonline.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Recently watched episodes. Works like RecentMovieAdapter, plus a season and episode label.
 */
public class EpisodeListAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports no rows.
     */
    public ArrayList<EpisodeItem> episodes;
    /**
     * Must be an Activity, since binding casts it to read colors.
     */
    public Context context;

    public class EpisodeViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public ImageView loadingImage;
        public RelativeLayout deleteLayout;
        public TextView episodeLabel;
        public TextView titleText;
        public CardView rootLayout;
        public CircularProgressBar circularProgress;
        public AnimateHorizontalProgressBar progressBar;

        public EpisodeViewHolder(View view) {
            super(view);
            this.poster = view.findViewById(R.id.image);
            this.loadingImage = view.findViewById(R.id.progresbarload);
            this.circularProgress = view.findViewById(R.id.circularProgressBar);
            this.progressBar = view.findViewById(R.id.animate_progress_bar);
            this.episodeLabel = view.findViewById(R.id.ideps);
            ImageView episodeImage = view.findViewById(R.id.imgeps);
            this.titleText = view.findViewById(R.id.title);
            this.deleteLayout = view.findViewById(R.id.delrel);
            this.rootLayout = view.findViewById(R.id.rootLayout);
        }
    }

    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        EpisodeViewHolder viewHolder = (EpisodeViewHolder) holder;
        EpisodeItem episode = episodes.get(position);
        Context context = this.context;
        // A context that is not an Activity makes this cast throw ClassCastException.
        Activity activity = (Activity) context;
        RequestManager requestManager = Glide.with(context);
        // Posters load from the w300 image base, cached on disk with all strategies, and show the
        // bg drawable until loaded.
        UrlLoader.appendAndLoad(UrlBuilder.create("http://image.tmdb.org/t/p/w300/"), episode.poster, requestManager).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg)
                .into(viewHolder.poster);
        // duration (the position) and fullDuration must parse as ints, fullDuration not zero. Position 30000
        // of 120000 gives 25. position*100 must fit in an int, so position stays below 21474837.
        int total = Integer.parseInt(episode.fullDuration);
        int progress = Integer.parseInt(episode.duration) * 100 / total;
        // One percentage drives both the circular bar and the animated horizontal bar.
        viewHolder.circularProgress.setProgress(progress);
        viewHolder.circularProgress.setProgressBarColor(activity.getResources().getColor(R.color.colorAccent));
        viewHolder.circularProgress.setBackgroundProgressBarColor(activity.getResources().getColor(R.color.colordua));
        viewHolder.circularProgress.setBackgroundProgressBarWidth(5.0F);
        viewHolder.progressBar.setProgressWithAnim(progress);
        viewHolder.progressBar.setMax(100);
        // A saved position of 30000 gives "25000"; positions under 5000 give a negative value.
        String resumeAt = String.valueOf(Integer.parseInt(episode.duration) - 5000);
        // The width is set to the percentage in pixels, so 25 percent gives a width of 25.
        viewHolder.loadingImage.getLayoutParams().width = progress;
        new SubtitleDbHelper(this.context);
        new RecentSeriesDbHelper(this.context);
        viewHolder.episodeLabel.setVisibility(View.VISIBLE);
        viewHolder.titleText.setText(episode.seriesTitle);
        TextView label;
        StringBuilder builder;
        String prefix;
        // numberSeason "1" with episode 3 gives "Episode 3"; season 2 gives "S2:E3".
        if (episode.numberSeason.equals("1")) {
            label = viewHolder.episodeLabel;
            builder = new StringBuilder();
            prefix = "Episode ";
        } else {
            label = viewHolder.episodeLabel;
            builder = UrlBuilder.create("S");
            builder.append(episode.season);
            prefix = ":E";
        }
        label.setText(builder.append(prefix).append(episode.episodeNumber).toString());
        // The resume point travels with the episode to SeriesRowClickListener.
        viewHolder.rootLayout.setOnClickListener(new SeriesRowClickListener(this, episode, resumeAt));
        viewHolder.deleteLayout.setOnClickListener(new ItemClickListener(this, episode));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = ViewInflater.inflate(group, R.layout.item_recent, group, false);
        return new EpisodeViewHolder(view);
    }

    public EpisodeListAdapter(Context context, ArrayList<EpisodeItem> episodes) {
        this.episodes = episodes;
        this.context = context;
    }

    public int getItemCount() {
        ArrayList<EpisodeItem> list = this.episodes;
        return list != null ? list.size() : 0;
    }
}
