/*
 * Binds GenreItem entries for series to rows inflated from itemgenreseries, with the row count
 * read from items. The view holder looks up the gen1 container and the genre text view once per
 * row. Each bind then sets the name and a new click handler from the item at that position.
 */
package app.movies.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;
import models.GenreItem;

import java.util.ArrayList;

/**
 * Lists series genres by name. The whole gen1 container takes the click, handled by
 * RowClickListener with this adapter and the genre.
 */
public class SeriesGenreAdapter extends RecyclerView.Adapter {
    /**
     * The list is kept by reference, not copied, so the caller must notify the adapter after
     * changing it.
     */
    public ArrayList<GenreItem> items;
    public Context context;

    public SeriesGenreAdapter(Context context, ArrayList<GenreItem> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.itemgenreseries, parent, false);
        return new SeriesGenreViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because only SeriesGenreViewHolder instances are created.
        SeriesGenreViewHolder viewHolder = (SeriesGenreViewHolder) holder;
        GenreItem item = items.get(position);
        viewHolder.name.setText(item.name);
        viewHolder.container.setOnClickListener(new RowClickListener(this,item));
    }



    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (items != null) ? items.size() : 0;
    }

    public class SeriesGenreViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public RelativeLayout container;

        public SeriesGenreViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.gen1);
            name = itemView.findViewById(R.id.genre);
        }
    }

}
