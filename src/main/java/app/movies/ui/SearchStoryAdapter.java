/*
 * Lists stored search queries, held as SearchHistoryItem objects, as buttons inflated from
 * item_searchstory, one per position. Each bind writes the item's query as the button text. It
 * also attaches an ItemClickListener holding this adapter and that item, so a click carries the
 * exact entry shown.
 */
package app.movies.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.SearchHistoryDbHelper;
import com.selvatia.gomoviesonline.R;
import model.SearchHistoryItem;

import java.util.ArrayList;

public class SearchStoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<SearchHistoryItem> items;

    public SearchStoryAdapter(Context context, ArrayList<SearchHistoryItem> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.item_searchstory, parent, false);
        return new SearchStoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SearchStoryViewHolder instances.
        SearchStoryViewHolder viewHolder = (SearchStoryViewHolder) holder;
        SearchHistoryItem item = items.get(position);
        SearchHistoryDbHelper dbHelper = new SearchHistoryDbHelper(context);

        viewHolder.button.setText(item.query);
        viewHolder.button.setOnClickListener(new ItemClickListener(this,item));


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than a crash.
        return (items != null) ? items.size() : 0;
    }

    public class SearchStoryViewHolder extends RecyclerView.ViewHolder {
        public Button button;

        public SearchStoryViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.btn1);

        }
    }

}
