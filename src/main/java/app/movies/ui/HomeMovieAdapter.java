/*
 * Shows movies as home-screen cards with poster, title, year and rating, and opens a details
 * screen when a card is tapped. Binding hands each row's click to an ItemClickDispatcher, which
 * receives this adapter so it can call openDetails. openDetails packs the movie's fields as string
 * extras into an intent for ActivitySingle. The context given to the constructor is used for
 * Glide, for the intent and, cast to Activity, for the click handler.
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

import app.listeners.UrlLoader;
import model.MovieItem;
import util.UrlBuilder;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingle;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class HomeMovieAdapter extends RecyclerView.Adapter {
    public Context context;
    public Dialog dialog;
    public ArrayList<MovieItem> movieItems;

    public HomeMovieAdapter(Context context, ArrayList<MovieItem> movieItems) {
        this.movieItems = movieItems;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // A null list counts as zero items.
        ArrayList<MovieItem> arrayList = this.movieItems;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new HomeMovieViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_movies_home, viewGroup, false));
    }

    public class HomeMovieViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView poster;
        public LinearLayout rootLayout;
        public TextView year;
        public TextView rating;

        public HomeMovieViewHolder(View view) {
            super(view);
            // The inflated layout must contain a view with this poster id, or binding will hit a
            // null poster.
            this.poster = (ImageView) view.findViewById(R.id.image);
            this.rootLayout = (LinearLayout) view.findViewById(R.id.rootLayout);
            this.title = (TextView) view.findViewById(R.id.textName);
            this.year = (TextView) view.findViewById(R.id.textYear);
            this.rating = (TextView) view.findViewById(R.id.textRate);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeMovieViewHolder viewHolder = (HomeMovieViewHolder) holder;
        MovieItem item = this.movieItems.get(position);
        // Posters load from the w300 base plus the item's imageTmdb path, cached on disk in all
        // forms, with bg shown meanwhile.
        UrlLoader.appendAndLoad(UrlBuilder.create("https://image.tmdb.org/t/p/w300/"), item.imageTmdb, Glide.with(this.context)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg).into(viewHolder.poster);
        viewHolder.title.setText(item.title);
        viewHolder.year.setText(item.year);
        viewHolder.rating.setText(item.rating);
        // The adapter's context must be an Activity here, or the cast throws ClassCastException.
        viewHolder.rootLayout.setOnClickListener(new ItemClickDispatcher(this, item, (Activity) this.context));
    }

    /**
     * Every extra is a String: String.valueOf turns a value such as the number 42 into "42" and a
     * null field into the text "null", so the receiving screen always finds these keys set.
     */
    public final void openDetails(Context context, MovieItem model) {
        Intent intent = new Intent(context, ActivitySingle.class);
        intent.putExtra("Id", String.valueOf(model.id));
        intent.putExtra("Title", String.valueOf(model.title));
        intent.putExtra("Year", String.valueOf(model.year));
        intent.putExtra("IMDBRating", String.valueOf(model.rating));
        intent.putExtra("ImageTMDB", String.valueOf(model.imageTmdb));
        intent.putExtra("BgTMDB", String.valueOf(model.bgTmdb));
        // The download value, its key and the intent are passed to IntentStarter along with the
        // context to finish the launch.
        IntentStarter.putExtraAndStart(model.download, intent, "download", context, intent);
    }
}
