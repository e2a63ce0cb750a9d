/*
 * Shows recently watched movies. Each row has a poster, a title, two progress bars and an image
 * whose width follows the progress, all driven by the MovieItem's duration and fullDuration text.
 * Binding parses those values into a percentage and a resume point 5000 earlier. It hands the
 * resume point to ItemClickDispatcher for taps on the card, and sends taps on the delete area to
 * ItemClickListener. The context must be an Activity for the colour lookups, and every item needs
 * numeric duration fields, or binding its row throws.
 */
package app.movies.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.UrlLoader;
import model.MovieItem;
import app.storage.RecentMovieDbHelper;
import app.storage.SubtitleDbHelper;
import util.UrlBuilder;
import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.selvatia.gomoviesonline.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Recently watched movies. Each row shows watch progress and resumes a little before the saved
 * position.
 */
public class RecentMovieAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference from the constructor and read on each bind and count.
     */
    public ArrayList<MovieItem> items;
    public Context context;
    /**
     * Null until the first row is bound.
     */
    public SubtitleDbHelper database;

    /**
     * Looks up every view of the row once, on creation, so binding only assigns values.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public ImageView loadingImage;
        public RelativeLayout deleteLayout;
        public TextView titleText;
        public CardView rootLayout;
        public CircularProgressBar circularProgress;
        public AnimateHorizontalProgressBar animatedProgress;

        public MovieViewHolder(View view) {
            super(view);
            this.poster = view.findViewById(R.id.image);
            this.loadingImage = view.findViewById(R.id.progresbarload);
            this.circularProgress = view.findViewById(R.id.circularProgressBar);
            this.animatedProgress = view.findViewById(R.id.animate_progress_bar);
            this.deleteLayout = view.findViewById(R.id.delrel);
            this.titleText = view.findViewById(R.id.title);
            this.rootLayout = view.findViewById(R.id.rootLayout);
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MovieViewHolder viewHolder = (MovieViewHolder) holder;
        MovieItem item = items.get(position);
        // title must not be null, or the length call below throws NullPointerException.
        String name = item.title;
        // Takes the first two characters. Titles of two characters or fewer are used whole,
        // including an empty one.
        String initials = name.length() > 2 ? name.substring(0, 2) : name;
        Context context = this.context;
        // The adapter's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        RequestManager requestManager = Glide.with(context);
        UrlLoader.appendAndLoad(UrlBuilder.create("http://image.tmdb.org/t/p/w300/"), item.imageTmdb, requestManager).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg)
                .into(viewHolder.poster);
        // duration (the position) and fullDuration must parse as ints, fullDuration not zero. Position 30000
        // of 120000 gives 30000*100/120000 = 25. The product is an int, so position must stay
        // below 21474837.
        int total = Integer.parseInt(item.fullDuration);
        int progress = Integer.parseInt(item.duration) * 100 / total;
        // The same percentage feeds the circular bar, the animated bar and the image width, so all
        // three show the same progress.
        viewHolder.circularProgress.setProgress(progress);
        viewHolder.circularProgress.setProgressBarColor(activity.getResources().getColor(R.color.colorAccent));
        viewHolder.circularProgress.setBackgroundProgressBarColor(activity.getResources().getColor(R.color.colordua));
        viewHolder.circularProgress.setBackgroundProgressBarWidth(5.0F);
        viewHolder.animatedProgress.setProgressWithAnim(progress);
        // setMax(100) matches the percentage scale used for both bars.
        viewHolder.animatedProgress.setMax(100);
        // Resumes 5000 earlier: position 30000 gives "25000". Positions under 5000 give a negative
        // value.
        String resumeAt = String.valueOf(Integer.parseInt(item.duration) - 5000);
        // Width in pixels equals the percentage, from 0 to 100 while position is within duration.
        viewHolder.loadingImage.getLayoutParams().width = progress;
        // A new helper is created on every bind and replaces the field.
        database = new SubtitleDbHelper(this.context);
        new RecentMovieDbHelper(this.context);
        viewHolder.titleText.setText(item.title);
        // Both listeners are set on every bind, so a recycled holder always refers to its current
        // item.
        viewHolder.deleteLayout.setOnClickListener(new ItemClickListener(this, item));
        // resumeAt was computed earlier in this bind, so the tap uses the position that was read
        // at bind time.
        viewHolder.rootLayout.setOnClickListener(new ItemClickDispatcher(this, item, resumeAt));
    }

    /**
     * viewType is ignored, so every row uses the item_recent layout.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = ViewInflater.inflate(group, R.layout.item_recent, group, false);
        return new MovieViewHolder(view);
    }

    /**
     * Only stores both references. Nothing is read until the first bind.
     */
    public RecentMovieAdapter(Context context, ArrayList<MovieItem> items) {
        this.items = items;
        this.context = context;
    }

    public int getItemCount() {
        ArrayList<MovieItem> list = this.items;
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }
}
