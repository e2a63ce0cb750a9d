/*
 * Keeps favourite movies in a local SQLite table through SQLiteOpenHelper, which calls onCreate
 * the first time the file is opened and onUpgrade when the version number rises. getFavourites
 * reads every row into MovieItem objects, removeFavourite deletes by id, and isFavourite checks
 * whether an id exists. Each of these opens its own database handle and closes it before
 * returning, so no handle stays open between calls.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.MovieItem;

public class MovieFavouritesDb extends SQLiteOpenHelper {

    /**
     * The file name is fixed and the version is 1; raising the number makes SQLiteOpenHelper call
     * onUpgrade on the next open.
     */
    public MovieFavouritesDb(Context context) {
        super(context, "dbfavorit.db", null,
                1);
    }



    @Override
    public void onCreate(SQLiteDatabase db) {

        // id has no PRIMARY KEY or UNIQUE constraint, so the same id may appear in more than one
        // row; removeFavourite then deletes all of them, and isFavourite only needs one.
        db.execSQL("CREATE TABLE favourite(id INTEGER,title TEXT,cat_id TEXT,year TEXT,runtime TEXT" +
                ",url TEXT,urlfile TEXT,subtitle TEXT,embed TEXT," +
                "actors TEXT,writer TEXT,country TEXT,imagetmdb TEXT,bgtmdb TEXT" +
                ",rated TEXT,rating TEXT,genre TEXT,director TEXT,description TEXT,subtitlelist TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Dropping before creating means every saved favourite is lost on a version change,
        // because no rows are copied across.
        db.execSQL("DROP TABLE IF EXISTS favourite");
        db.execSQL("CREATE TABLE favourite(id INTEGER,title TEXT,cat_id TEXT,year TEXT,runtime TEXT" +
                ",url TEXT,urlfile TEXT,subtitle TEXT,embed TEXT," +
                "actors TEXT,writer TEXT,country TEXT,imagetmdb TEXT,bgtmdb TEXT" +
                ",rated TEXT,rating TEXT,genre TEXT,director TEXT,description TEXT,subtitlelist TEXT)");

    }
    public ArrayList<MovieItem> getFavourites() {
        ArrayList<MovieItem> itemList = new ArrayList<MovieItem>();
        // A writable handle is opened even though this method only reads; it is closed once the
        // cursor is done.
        SQLiteDatabase db = this.getWritableDatabase();

        // Newest ids come first: stored ids 3, 7, 5 come back as 7, 5, 3.
        Cursor cur = db.rawQuery("SELECT *  FROM favourite ORDER BY id DESC", null);
        // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
        // returned, never null.
        if (cur.moveToFirst()) {
            do {
                final MovieItem item=new MovieItem();

                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so
                // each name here must match the CREATE TABLE statement.
                item.id=cur.getInt(cur.getColumnIndexOrThrow("id"));
                item.title=cur.getString(cur.getColumnIndexOrThrow("title"));
                item.urlFile=cur.getString(cur.getColumnIndexOrThrow("urlfile"));
                item.year=cur.getString(cur.getColumnIndexOrThrow("year"));
                item.url=cur.getString(cur.getColumnIndexOrThrow("url"));
                item.subtitle=cur.getString(cur.getColumnIndexOrThrow("subtitle"));
                item.genre=cur.getString(cur.getColumnIndexOrThrow("genre"));
                item.country=cur.getString(cur.getColumnIndexOrThrow("country"));
                // The actors column goes into the stars field, and cat_id goes into categoryId
                // further down.
                item.stars=cur.getString(cur.getColumnIndexOrThrow("actors"));
                item.runtime=cur.getString(cur.getColumnIndexOrThrow("runtime"));
                item.imageTmdb=cur.getString(cur.getColumnIndexOrThrow("imagetmdb"));
                item.bgTmdb=cur.getString(cur.getColumnIndexOrThrow("bgtmdb"));
                item.writer=cur.getString(cur.getColumnIndexOrThrow("writer"));
                item.rated=cur.getString(cur.getColumnIndexOrThrow("rated"));
                item.rating=cur.getString(cur.getColumnIndexOrThrow("rating"));
                item.embed =cur.getString(cur.getColumnIndexOrThrow("embed"));
                item.director=cur.getString(cur.getColumnIndexOrThrow("director"));
                item.description=cur.getString(cur.getColumnIndexOrThrow("description"));
                item.subtitleList=cur.getString(cur.getColumnIndexOrThrow("subtitlelist"));
                item.categoryId =cur.getString(cur.getColumnIndexOrThrow("cat_id"));
                itemList.add(item);

            } while (cur.moveToNext());
        }


        // The cursor is closed before the database it reads from.
        cur.close();
        db.close();
        return itemList;
    }

    public void removeFavourite(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The String id is bound as a parameter; the column's INTEGER affinity turns text such as
        // "5" into the number 5 for the comparison.
        db.execSQL("DELETE FROM  favourite  WHERE id = ?", new Object[]{id});
        db.close();
    }

    public boolean isFavourite(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT id FROM favourite WHERE id=? ";
        Cursor cur = db.rawQuery(query, new String[]{id});

        // moveToFirst is true only when at least one row matches, which is all existence needs.
        boolean exists = cur.moveToFirst();
        cur.close();
        db.close();

        return exists;
    }

}
