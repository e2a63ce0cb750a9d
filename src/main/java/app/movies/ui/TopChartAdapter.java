/*
 * Renders a ranked chart of MovieItem entries in item_top_chart rows: poster, optional backdrop,
 * title, rating and, when showRank is set, a "#n" rank taken from the list position.
 * onBindViewHolder reads the item at a position, fills the cached views of TopChartViewHolder and
 * attaches an ItemClickDispatcher holding this adapter, the item and the hosting Activity.
 * openDetail builds an intent for ActivitySingle from the item's fields and starts it through
 * IntentStarter.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.UrlLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingle;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import com.bumptech.glide.Glide;
import model.MovieItem;
import util.UrlBuilder;

import java.util.ArrayList;

public class TopChartAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<MovieItem> items;
    public Dialog dialog;
    /**
     * This is a boxed flag that onBindViewHolder unboxes, so it must not be null.
     */
    public final Boolean showRank;


    public TopChartAdapter(Context context, ArrayList<MovieItem> items, Boolean showRank) {
        this.items = items;
        this.context = context;
        this.showRank = showRank;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.item_top_chart, parent, false);
        return new TopChartViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopChartViewHolder viewHolder = (TopChartViewHolder) holder;
        MovieItem item = items.get(position);

        if (showRank) {
            // The rank is the position counted from 1, so position 0 shows "#1" and position 9
            // shows "#10".
            String rank = String.valueOf(position + 1);
            viewHolder.number.setText("#"+rank);

        }
        // UrlLoader.appendAndLoad joins imageTmdb to the 154-wide TMDB poster path. The Glide
        // request it returns caches all data on disk and shows R.drawable.bg until loaded.
        UrlLoader.appendAndLoad(UrlBuilder.create("http://image.tmdb.org/t/p/w154/"), item.imageTmdb, Glide.with(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg)
                .into(viewHolder.image);
        // The 500-wide backdrop is loaded only when ActivitySplash.playStatus equals "ada", and
        // playStatus must be non-null here. Otherwise the background view is left as it was.
        if(ActivitySplash.playStatus.equals("ada")) {
            Glide.with(context)
                    .load("http://image.tmdb.org/t/p/w500/" + item.bgTmdb)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.backgroundImage);
        }

        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        Activity activity = (Activity) context;
        viewHolder.title.setText(item.title);
        viewHolder.rating.setText(item.rating);

        viewHolder.rootLayout.setOnClickListener(new ItemClickDispatcher(this,item,activity));

    }

    public final void openDetail(Context context, MovieItem item) {

        // Every extra is passed as a String; for an object field that is null, String.valueOf
        // gives the text "null".
        Intent intent = new Intent(context, ActivitySingle.class);
        intent.putExtra("Id", String.valueOf(item.id));
        intent.putExtra("ImageTMDB", String.valueOf(item.imageTmdb));
        intent.putExtra("BgTMDB", String.valueOf(item.bgTmdb));
        intent.putExtra("Urlfile", String.valueOf(item.urlFile));
        intent.putExtra("Title", String.valueOf(item.title));
        // The download value goes in under the key "download" through IntentStarter.putExtraAndStart,
        // which also gets the context to start from.
        IntentStarter.putExtraAndStart(item.download, intent, "download", context, intent);
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    public class TopChartViewHolder extends RecyclerView.ViewHolder {
        public ImageView image,backgroundImage;
        public LinearLayout rootLayout;
        public TextView title,rating,number;

        public TopChartViewHolder(View itemView) {
            super(itemView);
            image  = itemView.findViewById(R.id.image);
            backgroundImage  = itemView.findViewById(R.id.imagebg);
            rootLayout = itemView.findViewById(R.id.rootLayout);
            title = itemView.findViewById(R.id.titlemov);
            rating = itemView.findViewById(R.id.rating);
            number = itemView.findViewById(R.id.numb);


        }
    }
}
