/*
 * Feeds a RecyclerView with subtitle rows for the player screen. onCreateViewHolder inflates
 * list_subtitle into a SubtitleViewHolder, and onBindViewHolder writes the title of the entry at
 * that position. A tap goes to RowClickListener's kind 6 branch, which casts context to
 * PlayerActivity. The list and context are public fields set by the constructor and read at bind
 * time.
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
 * Adapter for the subtitle list. Each row shows the item title, and a tap on the card hands this
 * adapter and the item to RowClickListener.
 */
public class MoviePlayerSubtitleAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference from the constructor and read on every bind and count, so changes to the
     * list show only after the adapter is notified.
     */
    public ArrayList<SubtitleItem> subtitles;
    public Context context;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.list_subtitle, parent, false);
        return new SubtitleViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SubtitleViewHolder viewHolder = (SubtitleViewHolder) holder;
        // position comes from RecyclerView and stays below getItemCount. The list must not shrink
        // without a notify, or get throws IndexOutOfBoundsException.
        SubtitleItem subtitleItem = subtitles.get(position);

        viewHolder.title.setText(subtitleItem.getItemTitle());
        // The listener is set on every bind because holders are reused, so a recycled row always
        // refers to its current item.
        viewHolder.root.setOnClickListener(new RowClickListener(this, subtitleItem));

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so zero rows are shown.
        return subtitles != null ? subtitles.size() : 0;
    }


    public MoviePlayerSubtitleAdapter(Context context, ArrayList<SubtitleItem> subtitles) {
        this.subtitles = subtitles;
        this.context = context;
    }

    /**
     * Looks up the title and card views once per holder so binds do not repeat the lookups.
     */
    public class SubtitleViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public CardView root;

        public SubtitleViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textjudul);
            root = itemView.findViewById(R.id.card_view);
        }
    }
}
