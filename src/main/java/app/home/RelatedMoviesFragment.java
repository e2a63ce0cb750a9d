/*
 * Displays the movies in the static items list as a three-column grid. Other code must assign
 * items before the view is created, because onCreateView hands it straight to MovieListAdapter and
 * nothing here refreshes the grid afterwards.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;

import java.util.ArrayList;

import app.model.GridItemDecoration;
import model.MovieItem;
import app.movies.ui.MovieListAdapter;

public class RelatedMoviesFragment extends Fragment {
    /**
     * Static, so every instance shows whichever list was set last.
     */
    public static ArrayList<MovieItem> items;
    public RecyclerView recyclerView;
    public MovieListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_related, container, false);
        recyclerView = view.findViewById(R.id.recycleView);
        // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        adapter = new MovieListAdapter(getActivity(),items);
        GridItemDecoration itemDecoration = new GridItemDecoration(getActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setAdapter(adapter);
        return view;
    }
}
