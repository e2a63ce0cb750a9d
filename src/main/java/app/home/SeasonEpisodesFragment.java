/*
 * Lists the episodes in the static episodes list in one column. onCreateView builds the list and
 * always sets an EpisodeAdapter over that list. onResume sets a fresh adapter over the same list
 * whenever the recent-episodes database has any rows, so the list is redrawn on return. The
 * database helper is created in onCreateView, which must run before onResume uses it.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;

import java.util.ArrayList;

import app.movies.ui.EpisodeAdapter;
import app.storage.RecentEpisodeDbHelper;
import model.EpisodeItem;
import app.model.GridItemDecoration;

public class SeasonEpisodesFragment extends Fragment {

    /**
     * Static and shared by every instance; it is read on each view creation and on each resume.
     */
    public static ArrayList<EpisodeItem> episodes;
    public RecyclerView recyclerView;
    public EpisodeAdapter adapter;
    public RecentEpisodeDbHelper database;

    public SeasonEpisodesFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_season_episode, container, false);

        database = new RecentEpisodeDbHelper(getContext());
        recyclerView = view.findViewById(R.id.vertical_courses_list);
        LinearLayout lytNotFound = view.findViewById(R.id.lyt_not_found);
        if (!database.getRecentEpisodes().isEmpty()) {
            adapter = new EpisodeAdapter(getContext(), episodes);
            recyclerView.setAdapter(adapter);
        }

        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);

        // A one-column grid lays the episodes out as a single vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));

        GridItemDecoration gridItemDecoration = new GridItemDecoration(getActivity(), R.dimen.item_offset);

        recyclerView.addItemDecoration(gridItemDecoration);

        // This adapter is set whatever the database holds, so the episodes show even when the
        // recent table is empty.
        adapter = new EpisodeAdapter(getActivity(), episodes);

        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty recent-episodes table keeps the current adapter; otherwise a new adapter is
        // built from the current episodes list.
        if (!database.getRecentEpisodes().isEmpty()) {
            adapter = new EpisodeAdapter(getContext(), episodes);
            recyclerView.setAdapter(adapter);
        }
    }
}
