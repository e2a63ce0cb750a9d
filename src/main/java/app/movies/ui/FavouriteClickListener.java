/*
 * Toggles whether the bound movie is in the favourites store each time its view is clicked. The
 * adapter's favourite database decides the branch: a stored id is removed, otherwise the movie's
 * fields are copied into a new row of the "favourite" table. Both branches then swap the holder's
 * icon and show a short toast using the adapter's context. The adapter, id, holder and movie are
 * fixed when the listener is built.
 */
package app.movies.ui;

import android.content.ContentValues;
import android.view.View;
import android.widget.Toast;

import com.selvatia.gomoviesonline.R;

import model.MovieItem;

public final class FavouriteClickListener implements View.OnClickListener {
    public final HotMovieAdapter adapter; public final String id; public final HotMovieAdapter.MovieViewHolder viewHolder; public final MovieItem movie;

    @Override public final void onClick(View v) {

            // The values are filled only in the insert branch; the remove branch never reads them.
            ContentValues values = new ContentValues();
            // The check and the removal use the id given at construction, while the inserted row
            // stores movie.getMovieId() under "id".
            if (adapter.favouriteDb.isFavourite(id)) {
                adapter.favouriteDb.removeFavourite(id);
                // The add icon shows that the movie can be added again.
                viewHolder.favoriteIcon.setImageResource(R.drawable.ic_baseline_add_24);
                Toast.makeText(adapter.context, R.string.mylist_remove, Toast.LENGTH_SHORT).show();
            } else {
                values.put("id", movie.getMovieId());
                values.put("title", movie.getMovieTitle());
                values.put("year", movie.getMovieYear());
                values.put("actors", movie.getMoviestars());
                values.put("rating", movie.getMovieRating());
                values.put("rated", movie.getMovieRated());
                values.put("country", movie.getMovieCountry());
                values.put("writer", movie.getMovieWritter());
                values.put("url", movie.getMovieVideo());
                values.put("imagetmdb", movie.getImageTMDB());
                values.put("urlfile", movie.getFileVideo());
                values.put("embed", movie.getAlternative());
                values.put("runtime", movie.getMovieRuntime());
                values.put("subtitle", movie.getMovieSubtitle());
                values.put("genre", movie.getMovieGenre());
                values.put("director", movie.getMovieDirector());
                values.put("description", movie.getMoviePlot());
                values.put("cat_id", movie.getMovieCatergory());
                values.put("subtitlelist", movie.getSubtitlelist());
                // SQLiteDatabase.insert with a null column hack returns -1 on failure instead of
                // throwing, so the icon and toast below still change in that case.
                adapter.favouriteDb.getWritableDatabase().insert("favourite", null, values);
                // The check icon marks the movie as now in the list.
                viewHolder.favoriteIcon.setImageResource(R.drawable.ic_baseline_check_24);
                Toast.makeText(adapter.context, R.string.mylist_add, Toast.LENGTH_SHORT).show();

            }

    }
    public FavouriteClickListener(HotMovieAdapter adapter, String id, HotMovieAdapter.MovieViewHolder viewHolder, MovieItem movie) { this.adapter = adapter; this.id = id; this.viewHolder = viewHolder; this.movie = movie; }

}
