/*
 * Shows the movies in the static relatedItems list as one horizontal row. Whatever list is stored
 * in relatedItems when the view is created goes to a new HomeMovieAdapter. That list must
 * therefore be set before the fragment builds its view.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;

import java.util.ArrayList;

import app.movies.ui.HomeMovieAdapter;
import app.model.GridItemDecoration;
import model.MovieItem;

public class RelatedFragment extends Fragment {

    /**
     * Static, so it is shared by every instance and must be assigned before onCreateView runs.
     */
    public static ArrayList<MovieItem> relatedItems;
    public RecyclerView recyclerView;
    public HomeMovieAdapter adapter;

    public RelatedFragment()
    {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_related, container, false);

        recyclerView = view.findViewById(R.id.recycleView);

        recyclerView.setHasFixedSize(false);

        // With nested scrolling off, the row sends no nested scroll events to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The spacing between items comes from the item_offset dimension.
        GridItemDecoration gridItemDecoration = new GridItemDecoration(getActivity(), R.dimen.item_offset);

        recyclerView.addItemDecoration(gridItemDecoration);

        adapter = new HomeMovieAdapter(getActivity(), relatedItems);

        recyclerView.setAdapter(adapter);

        return view;
    }
}
