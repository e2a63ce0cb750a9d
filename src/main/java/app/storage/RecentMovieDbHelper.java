/*
 * Keeps a recently watched movie list in its own database file, in a table that also uses the name
 * recentwatch but is keyed by an idmovie column. getRecentMovies returns every row, newest first
 * by autoincrement id. getDuration reads one stored duration for a movie id, and deleteMovie
 * removes that movie's rows. Each method opens the database and closes it before returning.
 */
package app.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.MovieItem;

public class RecentMovieDbHelper extends SQLiteOpenHelper {

        /**
         * Reads more columns than the episode list does, image and subtitle included. idmovie
         * stays an int here, and an empty table yields an empty list.
         */
        public ArrayList<MovieItem> getRecentMovies() {

            ArrayList<MovieItem> itemList = new ArrayList<>();
            SQLiteDatabase db = getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT * " +
                    " FROM recentwatch ORDER BY id DESC", null);

            if (cur.moveToFirst()){
                do{
                    MovieItem item = new MovieItem();
                    item.id = cur.getInt(cur.getColumnIndexOrThrow("idmovie"));
                    item.title = cur.getString(cur.getColumnIndexOrThrow("title"));
                    item.duration = cur.getString(cur.getColumnIndexOrThrow("durationmovie"));
                    item.imageTmdb = cur.getString(cur.getColumnIndexOrThrow("image"));
                    item.fullDuration = cur.getString(cur.getColumnIndexOrThrow("fulldurationmovie"));
                    item.url = cur.getString(cur.getColumnIndexOrThrow("url"));
                    item.subtitle = cur.getString(cur.getColumnIndexOrThrow("subtitle"));

                    itemList.add(item);

                }while(cur.moveToNext());

            }

            cur.close();
            db.close();

            return itemList;

        }

        /**
         * Holds the last duration read. getDuration returns null when no row matches.
         */
        public String duration;


        /**
         * This is version 1 of dbrecenmovi.db. Any change of the version makes onUpgrade drop and
         * recreate the table without its rows.
         */
        public RecentMovieDbHelper(Context context) {
            super(context, "dbrecenmovi.db", null, 1);
        }
    /**
     * The duration field is cleared before the query, so a missing movie returns null instead of
     * the value from the last call. If several rows match, the first one wins.
     */
    @SuppressLint("Range")
    public String getDuration(String id) {
        SQLiteDatabase db = getWritableDatabase();

        Cursor cur = db.rawQuery("SELECT durationmovie FROM recentwatch WHERE idmovie=?", new String[]{String.valueOf(id)});
        duration = null;
        if (cur.moveToFirst()) {

            duration = cur.getString(cur.getColumnIndex("durationmovie"));
        }
        cur.close();
        db.close();
        return duration;
    }

    /**
     * Removes all rows for this idmovie in a single statement.
     */
    public void deleteMovie(String id) {
        SQLiteDatabase db = getWritableDatabase();

        db.execSQL("DELETE FROM  recentwatch  WHERE idmovie = ?", new Object[]{id});
        db.close();
    }



        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE recentwatch(id INTEGER PRIMARY KEY AUTOINCREMENT,idmovie INTEGER,title TEXT,durationmovie TEXT,image TEXT,fulldurationmovie TEXT,url TEXT,subtitle TEXT)");

        }

        /**
         * Uses the same CREATE statement as onCreate, so both paths end with an identical empty
         * table.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS recentwatch");
            db.execSQL("CREATE TABLE recentwatch(id INTEGER PRIMARY KEY AUTOINCREMENT,idmovie INTEGER,title TEXT,durationmovie TEXT,image TEXT,fulldurationmovie TEXT,url TEXT,subtitle TEXT)");
        }

    }
