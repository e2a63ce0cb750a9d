/*
 * Gives typed RecyclerView adapters a Context and a list that starts as an empty ArrayList;
 * getItemCount reads the list without a null check, so code that reassigns items must never set it
 * to null.
 */
package app.movies.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<D, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    public final Context context;
    public List<D> items;

    public BaseListAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
