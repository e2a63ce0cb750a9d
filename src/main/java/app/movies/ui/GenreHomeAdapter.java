/*
 * Shows each GenreItem as an image card inflated from item_genre_home. onCreateViewHolder caches
 * the image and card views in a GenreHomeViewHolder. onBindViewHolder loads the picture for the
 * genre at that position and sets the card's click handler. Clicks go to an ItemClickListener
 * built with this adapter and the genre.
 */
package app.movies.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.UrlLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.appbase;
import com.bumptech.glide.Glide;
import models.GenreItem;

import java.util.ArrayList;

public class GenreHomeAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<GenreItem> items;


    public GenreHomeAdapter(Context context, ArrayList<GenreItem> items) {
        this.items = items;
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.item_genre_home, parent, false);
        return new GenreHomeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates GenreHomeViewHolder instances.
        GenreHomeViewHolder viewHolder = (GenreHomeViewHolder) holder;
        GenreItem item = items.get(position);
        // The image address starts from the getApiKey(31) value of appbase placed in a
        // StringBuilder, and UrlLoader.appendAndLoad adds item.image to it. The request it returns
        // caches all data on disk and shows R.drawable.bg until the image arrives.
        UrlLoader.appendAndLoad(new StringBuilder().append(appbase.getInstance().getApiKey(31)), item.image, Glide.with(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg)
                .into(viewHolder.image);
        viewHolder.card.setOnClickListener(new ItemClickListener(this,item));

    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return (items != null) ? items.size() : 0;
    }

    public class GenreHomeViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public CardView card;

        public GenreHomeViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            LinearLayout root = itemView.findViewById(R.id.rootLayout);
            card = itemView.findViewById(R.id.card_view);


        }

    }



}
