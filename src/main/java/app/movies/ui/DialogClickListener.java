/*
 * Handles the confirm button of a delete dialog for one of two recently watched lists, chosen by
 * which constructor built it. The movie form deletes the movie's row from the recent-movies store,
 * rereads the list into HistoryFragment's static fields and switches between its empty view and
 * its list. The episode form deletes the series row and reloads the given EpisodeListAdapter from
 * the store. Both forms dismiss the dialog after the update.
 */
package app.movies.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.home.HistoryFragment;
import model.EpisodeItem;
import model.MovieItem;
import app.storage.RecentMovieDbHelper;
import app.storage.RecentSeriesDbHelper;

import java.util.Objects;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 for the movie constructor and 1 for the episode one; first and second hold the matching
     * pair as plain Objects and are cast back in onClick.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public DialogClickListener(Context context, MovieItem movie) {
        type = 0;
        this.first = context;
        this.second = movie;
    }

    public DialogClickListener(EpisodeListAdapter adapter, EpisodeItem item) {
        type = 1;
        this.first = adapter;
        this.second = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                Context context = (Context) this.first;
                MovieItem movie = (MovieItem) this.second;
                RecentMovieDbHelper database = new RecentMovieDbHelper(context);
                database.deleteMovie(String.valueOf(movie.id));
                // The list is reread from the store rather than edited in place, so the screen
                // shows what the database holds after the delete.
                HistoryFragment.items = database.getRecentMovies();

                if (HistoryFragment.items.isEmpty()) {
                    HistoryFragment.emptyView.setVisibility(View.VISIBLE);
                    HistoryFragment.recyclerView.setVisibility(View.GONE);
                } else {
                    HistoryFragment.emptyView.setVisibility(View.GONE);

                    // An existing adapter is reused by swapping in the fresh list; only when none
                    // exists is a new one built and attached.
                    if (HistoryFragment.adapter != null) {
                        HistoryFragment.adapter.items = HistoryFragment.items;
                        HistoryFragment.adapter.notifyDataSetChanged();
                        HistoryFragment.adapter.notifyDataSetChanged();
                    } else {
                        HistoryFragment.adapter = new RecentMovieAdapter(context, HistoryFragment.items);
                        HistoryFragment.recyclerView.setAdapter(HistoryFragment.adapter);
                    }
                }
                dialog.dismiss();
                break;
            default:
                EpisodeListAdapter episodeListAdapter = (EpisodeListAdapter) this.first;
                EpisodeItem episodeItem = (EpisodeItem) this.second;
                // Throws a NullPointerException at once if the episode constructor was given no
                // adapter.
                Objects.requireNonNull(episodeListAdapter);
                // The stored series row is removed, then the list on screen is reloaded from the store.
                new RecentSeriesDbHelper(episodeListAdapter.context).deleteSeries(String.valueOf(episodeItem.tmdbId));
                episodeListAdapter.episodes = new RecentSeriesDbHelper(episodeListAdapter.context).getRecentSeries();
                episodeListAdapter.notifyDataSetChanged();
                dialog.dismiss();
                break;
        }
    }
}
