/*
 * Shows favourite movies from MovieFavouritesDb as a three-column grid, with a not-found layout
 * when the list is empty. onCreateView creates the database helper, configures the grid and does a
 * first load; onResume queries again and installs a fresh adapter so favourites changed elsewhere
 * show up. items is static and shared across instances, while the views and database helper belong
 * to each fragment.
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
import app.movies.ui.MovieListAdapter;
import app.storage.MovieFavouritesDb;

public class MyListFragment extends Fragment
{

    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    /**
     * Static, so it holds the list from whichever instance loaded last.
     */
    public static ArrayList<MovieItem> items;
    public MovieFavouritesDb database;

    public MyListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mylist, container, false);
        // onResume reuses this helper, so it must be created here before any resume.
        database = new MovieFavouritesDb(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.vertical_courses_list);
        emptyView = (LinearLayout) view.findViewById(R.id.lyt_not_found);
        final GridItemDecoration decoration = new GridItemDecoration(getActivity(), R.dimen.item_offset);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(decoration);
        items = database.getFavourites();
        if(!items.isEmpty()){
            // The adapter is local; only the RecyclerView keeps a reference to it.
            MovieListAdapter adapter = new MovieListAdapter(getActivity(),items);
            recyclerView.setAdapter(adapter);
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        items = database.getFavourites();
        if(!items.isEmpty()) {
            MovieListAdapter adapter = new MovieListAdapter(getActivity(), items);
            recyclerView.setAdapter(adapter);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            // Hiding the grid matters when an earlier load showed favourites that have since all
            // been removed.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
