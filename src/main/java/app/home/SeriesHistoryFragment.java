/*
 * Loads the recently watched series from a database helper and shows them in a one-column list,
 * switching to an empty-state layout when the query returns nothing. onCreateView builds the
 * helper and finds the views. onResume then queries again on every return, so the list stays
 * current. The list, its items and the empty view are static fields, so all instances share them
 * and the last created view wins.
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

import model.EpisodeItem;
import app.model.GridItemDecoration;
import app.movies.ui.EpisodeListAdapter;
import app.storage.RecentSeriesDbHelper;

/**
 * Single-column list of EpisodeItem entries from RecentSeriesDbHelper.getRecentSeries, shown with
 * EpisodeListAdapter, or an empty-state view when there are none.
 */
public class SeriesHistoryFragment extends Fragment {


    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public SeriesHistoryFragment() {
    }


    /**
     * These static fields outlive the view: after the view is destroyed they still point at the
     * old RecyclerView and items until the next onCreateView.
     */
    public static RecyclerView recyclerView;
    public RecentSeriesDbHelper database;
    public static ArrayList<EpisodeItem> items;
    public static LinearLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_mylist, container, false);
        // Created before onResume runs, which reads this helper and both views.
        database = new RecentSeriesDbHelper(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.vertical_courses_list);
        emptyView = (LinearLayout) view.findViewById(R.id.lyt_not_found);
        final GridItemDecoration decoration = new GridItemDecoration(getActivity(), R.dimen.item_offset);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        // One column, so each row holds a single episode entry.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(decoration);
        // This query runs here and again in onResume, which follows on first display, so the first
        // show queries twice.
        items = database.getRecentSeries();
        if(!items.isEmpty()){
            EpisodeListAdapter adapter = new EpisodeListAdapter(getActivity(),items);
            recyclerView.setAdapter(adapter);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            // Only the empty view changes here; the list keeps its layout visibility until
            // onResume sets it.
            emptyView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so episodes opened since appear; each reload creates a new
        // adapter.
        items = database.getRecentSeries();
        if (!items.isEmpty()) {
            EpisodeListAdapter adapter = new EpisodeListAdapter(getActivity(), items);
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
