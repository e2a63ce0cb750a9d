/*
 * Shows each SubtitleItem title on a card and wires every card to an ItemClickListener built from
 * this adapter and that item.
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
 * Lists subtitle choices by name. A card click goes to an ItemClickListener holding this adapter
 * and the tapped item.
 */
public class SeriesPlayerSubtitleAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Kept by reference, so edits to the list reach the screen only after the adapter is notified
     * of them.
     */
    public ArrayList<SubtitleItem> items;


    public SeriesPlayerSubtitleAdapter(Context context, ArrayList<SubtitleItem> items) {
        this.items = items;
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.list_subtitle, parent, false);
        return new SubtitleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SubtitleViewHolder viewHolder = (SubtitleViewHolder) holder;
        // position is always below getItemCount, so a null items list never reaches this get.
        SubtitleItem item = items.get(position);
        viewHolder.title.setText(item.title);
        // A fresh listener on each bind means a recycled card always reports the item now bound to
        // it, never the one it showed before.
        viewHolder.card.setOnClickListener(new ItemClickListener(this, item));

    }

    /**
     * A null list is shown as empty rather than throwing.
     */
    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    /**
     * Inner, not static, so each holder keeps a reference to the adapter that created it.
     */
    public class SubtitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CardView card;


        /**
         * card_view must exist in list_subtitle, since onBindViewHolder sets its click listener
         * without a null check.
         */
        public SubtitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textjudul);
            card = itemView.findViewById(R.id.card_view);

        }
    }


}
