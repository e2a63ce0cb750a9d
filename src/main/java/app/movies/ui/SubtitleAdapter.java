/*
 * Binds subtitle entries to cards inflated from list_subtitle_download, one card per entry showing
 * only its title. The constructor keeps the list it is given, and each bind reads from that list.
 */
package app.movies.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;

import model.SubtitleItem;

import java.util.ArrayList;

/**
 * List of subtitle entries. Tapping a card passes this adapter and the entry to
 * RowClickListener.
 */
@SuppressWarnings("rawtypes")
public class SubtitleAdapter extends RecyclerView.Adapter {

    public Context context;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SubtitleHolder itemHolder = (SubtitleHolder) holder;
        SubtitleItem item = items.get(position);
        itemHolder.titleText.setText(item.title);
        // A fresh listener is made on each bind, so a recycled card always carries the entry it
        // now shows.
        itemHolder.cardView.setOnClickListener(new RowClickListener(this, item));
    }

    public ArrayList<SubtitleItem> items;

    public SubtitleAdapter(Context context, ArrayList<SubtitleItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter can be attached before data arrives.
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.list_subtitle_download, parent, false);
        return new SubtitleHolder(view);
    }

    public class SubtitleHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public CardView cardView;

        public SubtitleHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textjudul);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }
}
