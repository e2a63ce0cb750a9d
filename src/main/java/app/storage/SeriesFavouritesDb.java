/*
 * Keeps favourite series in its own SQLite file, with the same table layout as the movie
 * favourites plus a TMDBId column. onCreate builds the table on first open and onUpgrade drops and
 * rebuilds it. getFavourites maps rows to SeriesItem objects and isFavourite tests an id, and each
 * opens and closes its own database handle.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.SeriesItem;

public class SeriesFavouritesDb extends SQLiteOpenHelper {

    public SeriesFavouritesDb(Context context) {
        // This file name differs from the movie store's, so the two favourite tables, both named
        // favourite, never clash.
        super(context, "dbfavoritseries.db", null,
                1);
    }



    @Override
    public void onCreate(SQLiteDatabase db) {

        // TMDBId is the one column the movie schema lacks; it is read into tmdbId in
        // getFavourites.
        db.execSQL("CREATE TABLE favourite(id INTEGER,title TEXT,cat_id TEXT,year TEXT,runtime TEXT" +
                ",url TEXT,urlfile TEXT,subtitle TEXT,embed TEXT," +
                "TMDBId TEXT," +
                "actors TEXT,writer TEXT,country TEXT,imagetmdb TEXT,bgtmdb TEXT" +
                ",rated TEXT,rating TEXT,genre TEXT,director TEXT,description TEXT,subtitlelist TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any version change wipes every saved series, since the table is dropped and recreated
        // empty.
        db.execSQL("DROP TABLE IF EXISTS favourite");
        db.execSQL("CREATE TABLE favourite(id INTEGER,title TEXT,cat_id TEXT,year TEXT,runtime TEXT" +
                ",url TEXT,urlfile TEXT,subtitle TEXT,embed TEXT," +
                "TMDBId TEXT,"+
                "actors TEXT,writer TEXT,country TEXT,imagetmdb TEXT,bgtmdb TEXT" +
                ",rated TEXT,rating TEXT,genre TEXT,director TEXT,description TEXT,subtitlelist TEXT)");

    }
    public ArrayList<SeriesItem> getFavourites() {
        ArrayList<SeriesItem> itemList = new ArrayList<SeriesItem>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Rows come back highest id first, the same order as the movie list.
        Cursor cur = db.rawQuery("SELECT *  FROM favourite ORDER BY id DESC", null);
        // An empty table makes moveToFirst false, so an empty list is returned.
        if (cur.moveToFirst()) {
            do {
                final SeriesItem item=new SeriesItem();

                item.id=cur.getInt(cur.getColumnIndexOrThrow("id"));
                item.title=cur.getString(cur.getColumnIndexOrThrow("title"));
                // These values are read and thrown away, but getColumnIndexOrThrow still requires
                // each column to exist, so dropping one from the schema would make this loop
                // throw.
                cur.getString(cur.getColumnIndexOrThrow("urlfile"));
                item.year=cur.getString(cur.getColumnIndexOrThrow("year"));
                cur.getString(cur.getColumnIndexOrThrow("url"));
                cur.getString(cur.getColumnIndexOrThrow("subtitle"));
                cur.getString(cur.getColumnIndexOrThrow("genre"));
                cur.getString(cur.getColumnIndexOrThrow("country"));
                cur.getString(cur.getColumnIndexOrThrow("actors"));
                item.runtime=cur.getString(cur.getColumnIndexOrThrow("runtime"));
                // imagetmdb maps to posterPath and bgtmdb to backdrop.
                item.posterPath=cur.getString(cur.getColumnIndexOrThrow("imagetmdb"));
                item.backdrop=cur.getString(cur.getColumnIndexOrThrow("bgtmdb"));
                cur.getString(cur.getColumnIndexOrThrow("writer"));
                item.rated=cur.getString(cur.getColumnIndexOrThrow("rated"));
                item.rating=cur.getString(cur.getColumnIndexOrThrow("rating"));
                // TMDBId is read as a string even though the series' own id column is an integer.
                item.tmdbId =cur.getString(cur.getColumnIndexOrThrow("TMDBId"));
                cur.getString(cur.getColumnIndexOrThrow("embed"));
                cur.getString(cur.getColumnIndexOrThrow("director"));
                item.description=cur.getString(cur.getColumnIndexOrThrow("description"));
                cur.getString(cur.getColumnIndexOrThrow("subtitlelist"));
                cur.getString(cur.getColumnIndexOrThrow("cat_id"));

                itemList.add(item);
            } while (cur.moveToNext());
        }


        // The cursor is closed before the database so nothing reads from a closed handle.
        cur.close();
        db.close();

        return itemList;
    }
    public boolean isFavourite(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT id FROM favourite WHERE id=? ";
        Cursor cur = db.rawQuery(query, new String[]{id});

        // One matching row is enough; duplicate ids still give true.
        boolean exists = cur.moveToFirst();
        cur.close();
        db.close();

        return exists;
    }

}
