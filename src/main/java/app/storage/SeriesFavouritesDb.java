package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.SeriesItem;

/**
 * Separate file, "dbfavoritseries.db", whose table is also named favourite. Its columns match the
 * movie table plus TMDBId, so the two schemas must not be mixed.
 */
public class SeriesFavouritesDb extends SQLiteOpenHelper {

    public SeriesFavouritesDb(Context c) {
        super(c, "dbfavoritseries.db", null,
                1);
    }



    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE favourite(id INTEGER,title TEXT,cat_id TEXT,year TEXT,runtime TEXT" +
                ",url TEXT,urlfile TEXT,subtitle TEXT,embed TEXT," +
                "TMDBId TEXT," +
                "actors TEXT,writer TEXT,country TEXT,imagetmdb TEXT,bgtmdb TEXT" +
                ",rated TEXT,rating TEXT,genre TEXT,director TEXT,description TEXT,subtitlelist TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Upgrading drops the table and every stored series with it. The column list must match
        // onCreate, including TMDBId.
        db.execSQL("DROP TABLE IF EXISTS favourite");
        db.execSQL("CREATE TABLE favourite(id INTEGER,title TEXT,cat_id TEXT,year TEXT,runtime TEXT" +
                ",url TEXT,urlfile TEXT,subtitle TEXT,embed TEXT," +
                "TMDBId TEXT,"+
                "actors TEXT,writer TEXT,country TEXT,imagetmdb TEXT,bgtmdb TEXT" +
                ",rated TEXT,rating TEXT,genre TEXT,director TEXT,description TEXT,subtitlelist TEXT)");

    }
    /**
     * Returns all rows, newest id first, or an empty list. SeriesItem receives only id, title,
     * year, runtime, image URLs, rated, rating, tmdbId and description. The database is closed on
     * return.
     */
    public ArrayList<SeriesItem> getFavourites() {
        ArrayList<SeriesItem> arr = new ArrayList<SeriesItem>();
        SQLiteDatabase sld = this.getWritableDatabase();

        Cursor c = sld.rawQuery("SELECT *  FROM favourite ORDER BY id DESC", null);
        if (c.moveToFirst()) {
            do {
                final SeriesItem mi=new SeriesItem();

                mi.id=c.getInt(c.getColumnIndexOrThrow("id"));
                mi.title=c.getString(c.getColumnIndexOrThrow("title"));
                c.getString(c.getColumnIndexOrThrow("urlfile"));
                mi.year=c.getString(c.getColumnIndexOrThrow("year"));
                c.getString(c.getColumnIndexOrThrow("url"));
                c.getString(c.getColumnIndexOrThrow("subtitle"));
                c.getString(c.getColumnIndexOrThrow("genre"));
                c.getString(c.getColumnIndexOrThrow("country"));
                c.getString(c.getColumnIndexOrThrow("actors"));
                mi.runtime=c.getString(c.getColumnIndexOrThrow("runtime"));
                mi.posterPath=c.getString(c.getColumnIndexOrThrow("imagetmdb"));
                mi.backdrop=c.getString(c.getColumnIndexOrThrow("bgtmdb"));
                c.getString(c.getColumnIndexOrThrow("writer"));
                mi.rated=c.getString(c.getColumnIndexOrThrow("rated"));
                mi.rating=c.getString(c.getColumnIndexOrThrow("rating"));
                // The column name is mixed-case; it has to be spelled exactly as in the CREATE
                // statement.
                mi.tmdbId =c.getString(c.getColumnIndexOrThrow("TMDBId"));
                c.getString(c.getColumnIndexOrThrow("embed"));
                c.getString(c.getColumnIndexOrThrow("director"));
                mi.description=c.getString(c.getColumnIndexOrThrow("description"));
                c.getString(c.getColumnIndexOrThrow("subtitlelist"));
                c.getString(c.getColumnIndexOrThrow("cat_id"));

                arr.add(mi);
            } while (c.moveToNext());
        }


        c.close();
        sld.close();

        return arr;
    }
    /**
     * A numeric string id matches the INTEGER column through affinity. Returns true when any row
     * matches, duplicates included.
     */
    public boolean isFavourite(String id) {
        SQLiteDatabase sld = this.getWritableDatabase();
        String qry = "SELECT id FROM favourite WHERE id=? ";
        Cursor c = sld.rawQuery(qry, new String[]{id});

        boolean exists = c.moveToFirst();
        c.close();
        sld.close();

        return exists;
    }

}
