/*
 * Binds a list of GenreItem objects to cards inflated from item_genre, one card per position, with
 * the row count read from items. onCreateViewHolder builds a GenreViewHolder that caches the text
 * and card views. onBindViewHolder then fills that holder from the item at the given position and
 * attaches a new click handler on every bind.
 */
package app.movies.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;
import models.GenreItem;

import java.util.ArrayList;

/**
 * Shows genres as "# name" labels. A click goes to RowClickListener with this adapter and the
 * genre.
 */
public class GenreAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<GenreItem> items;


    public GenreAdapter(Context context, ArrayList<GenreItem> items) {
        this.items = items;
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.item_genre, parent, false);
        return new GenreViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a GenreViewHolder.
        GenreViewHolder viewHolder = (GenreViewHolder) holder;
        GenreItem item = items.get(position);
         viewHolder.card.requestFocus();
        // Text size is reset to 14 on each bind; setTextSize with a plain float is read as sp
        // units.
        viewHolder.text.setText("# "+item.name);
        viewHolder.text.setTextSize(14f);
        // A new listener on each bind means a recycled card reports the genre it now shows, not
        // the one it showed before.
        viewHolder.card.setOnClickListener(new RowClickListener(this,item));

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with it.
        return (items != null) ? items.size() : 0;
    }

    public class GenreViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public CardView card;

        public GenreViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up by R.id.text, so item_genre must use that id.
            text = itemView.findViewById(R.id.text);
            LinearLayout root = itemView.findViewById(R.id.rootLayout);
            card = itemView.findViewById(R.id.card_view);

        }

    }


}
