/*
 * Shows recently viewed movies from RecentMovieDbHelper in a single-column list, or a not-found
 * layout when there are none. onCreateView inflates the layout, configures the list and loads
 * once; onResume queries again and installs a new adapter each time the fragment comes back to the
 * foreground. The list, adapter, items and empty view are static, so they are shared by every
 * instance and hold whatever the most recent view assigned.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;

import java.util.ArrayList;

import app.model.GridItemDecoration;
import model.MovieItem;
import app.movies.ui.RecentMovieAdapter;
import app.storage.RecentMovieDbHelper;

public class HistoryFragment extends Fragment {


    public HistoryFragment() {
    }


    /**
     * Static, so this points at the list from the latest onCreateView of any instance.
     */
    public static RecyclerView recyclerView;
    public static RecentMovieAdapter adapter;
    public RecentMovieDbHelper database;
    public static ArrayList<MovieItem> items;
    public static LinearLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mylist, container, false);
        // onResume uses this helper, so it depends on onCreateView having run first, which the
        // fragment lifecycle ensures.
        database = new RecentMovieDbHelper(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.vertical_courses_list);
        emptyView = (LinearLayout) view.findViewById(R.id.lyt_not_found);
        final GridItemDecoration decoration = new GridItemDecoration(getActivity(), R.dimen.item_offset);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        // A span count of 1 makes the grid a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(decoration);
        items = database.getRecentMovies();
        if(!items.isEmpty()){
            adapter = new RecentMovieAdapter(getActivity(),items);
            recyclerView.setAdapter(adapter);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            // The list's own visibility is left as the layout declares it here; onResume also
            // hides it.
            emptyView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume so movies viewed while away appear without recreating the
        // view.
        items = database.getRecentMovies();
        if (!items.isEmpty()) {
            adapter = new RecentMovieAdapter(getActivity(), items);
            recyclerView.setAdapter(adapter);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // The list is hidden too, since it may still hold an adapter from an earlier load.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
