package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.MovieItem;

/**
 * Helper for "dbfavorit.db", holding one table, favourite. The table has no key or unique
 * constraint, so the same id can be stored more than once.
 */
public class MovieFavouritesDb extends SQLiteOpenHelper {

    /**
     * Version 1; raising this number makes onUpgrade run on existing installs.
     */
    public MovieFavouritesDb(Context c) {
        super(c, "dbfavorit.db", null,
                1);
    }



    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE favourite(id INTEGER,title TEXT,cat_id TEXT,year TEXT,runtime TEXT" +
                ",url TEXT,urlfile TEXT,subtitle TEXT,embed TEXT," +
                "actors TEXT,writer TEXT,country TEXT,imagetmdb TEXT,bgtmdb TEXT" +
                ",rated TEXT,rating TEXT,genre TEXT,director TEXT,description TEXT,subtitlelist TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Upgrading drops the table, so every saved favourite is lost. The column list below must
        // stay the same as the one in onCreate.
        db.execSQL("DROP TABLE IF EXISTS favourite");
        db.execSQL("CREATE TABLE favourite(id INTEGER,title TEXT,cat_id TEXT,year TEXT,runtime TEXT" +
                ",url TEXT,urlfile TEXT,subtitle TEXT,embed TEXT," +
                "actors TEXT,writer TEXT,country TEXT,imagetmdb TEXT,bgtmdb TEXT" +
                ",rated TEXT,rating TEXT,genre TEXT,director TEXT,description TEXT,subtitlelist TEXT)");

    }
    /**
     * Returns all rows, highest id first, or an empty list when the table is empty. The database
     * is closed before returning.
     */
    public ArrayList<MovieItem> getFavourites() {
        ArrayList<MovieItem> arr = new ArrayList<MovieItem>();
        SQLiteDatabase sld = this.getWritableDatabase();

        Cursor c = sld.rawQuery("SELECT *  FROM favourite ORDER BY id DESC", null);
        if (c.moveToFirst()) {
            do {
                final MovieItem mi=new MovieItem();

                // getColumnIndexOrThrow throws IllegalArgumentException if any of these column
                // names no longer match the schema.
                mi.id=c.getInt(c.getColumnIndexOrThrow("id"));
                mi.title=c.getString(c.getColumnIndexOrThrow("title"));
                mi.urlFile=c.getString(c.getColumnIndexOrThrow("urlfile"));
                mi.year=c.getString(c.getColumnIndexOrThrow("year"));
                mi.url=c.getString(c.getColumnIndexOrThrow("url"));
                mi.subtitle=c.getString(c.getColumnIndexOrThrow("subtitle"));
                mi.genre=c.getString(c.getColumnIndexOrThrow("genre"));
                mi.country=c.getString(c.getColumnIndexOrThrow("country"));
                mi.stars=c.getString(c.getColumnIndexOrThrow("actors"));
                mi.runtime=c.getString(c.getColumnIndexOrThrow("runtime"));
                mi.imageTmdb=c.getString(c.getColumnIndexOrThrow("imagetmdb"));
                mi.bgTmdb=c.getString(c.getColumnIndexOrThrow("bgtmdb"));
                mi.writer=c.getString(c.getColumnIndexOrThrow("writer"));
                mi.rated=c.getString(c.getColumnIndexOrThrow("rated"));
                mi.rating=c.getString(c.getColumnIndexOrThrow("rating"));
                mi.embed =c.getString(c.getColumnIndexOrThrow("embed"));
                mi.director=c.getString(c.getColumnIndexOrThrow("director"));
                mi.description=c.getString(c.getColumnIndexOrThrow("description"));
                mi.subtitleList=c.getString(c.getColumnIndexOrThrow("subtitlelist"));
                mi.categoryId =c.getString(c.getColumnIndexOrThrow("cat_id"));
                arr.add(mi);

            } while (c.moveToNext());
        }


        c.close();
        sld.close();
        return arr;
    }

    /**
     * The id is bound as text. The INTEGER column's affinity turns a numeric string such as "42"
     * into 42 before comparing. Deleting an id that is not stored changes nothing.
     */
    public void removeFavourite(String id) {
        SQLiteDatabase sld = this.getWritableDatabase();
        sld.execSQL("DELETE FROM  favourite  WHERE id = ?", new Object[]{id});
        sld.close();
    }

    /**
     * True if at least one row has this id, duplicates included. Like removeFavourite, it matches
     * through integer affinity.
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
