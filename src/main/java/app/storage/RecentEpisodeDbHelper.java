/*
 * Keeps a list of recently watched episodes in a SQLite table named recentwatch and reads it back.
 * getRecentEpisodes returns every row, newest first by autoincrement id. The two lookups each
 * fetch one stored duration string for an episode id, and deleteEpisode removes that episode's
 * rows. Each method opens the database, runs its statement and closes the database before
 * returning; the query methods close their cursor too.
 */
package app.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.EpisodeItem;

public class RecentEpisodeDbHelper extends SQLiteOpenHelper {

    /**
     * Ordering by id DESC puts the last inserted row first. The integer id_episode is turned into
     * a String for EpisodeItem.id, and the image and subtitle columns are not read.
     */
    public ArrayList<EpisodeItem> getRecentEpisodes() {

        ArrayList<EpisodeItem> itemList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT * " +
                " FROM recentwatch ORDER BY id DESC", null);

        // moveToFirst is false on an empty table, so the loop is skipped and an empty list comes
        // back.
        if (cur.moveToFirst()){
            do{
                EpisodeItem item = new EpisodeItem();
                item.id = String.valueOf(cur.getInt(cur.getColumnIndexOrThrow("id_episode")));
                item.title = cur.getString(cur.getColumnIndexOrThrow("title"));
                item.duration = cur.getString(cur.getColumnIndexOrThrow("durationmovie"));
                item.fullDuration = cur.getString(cur.getColumnIndexOrThrow("fulldurationmovie"));
                item.url = cur.getString(cur.getColumnIndexOrThrow("url"));
                itemList.add(item);

            }while(cur.moveToNext());

        }
        cur.close();
        db.close();

        return itemList;

    }

    /**
     * These hold the last value each lookup read. A lookup that finds no row returns null.
     */
    public String duration, fullDuration;

    /**
     * This is schema version 1. Raising it runs onUpgrade, which drops recentwatch together with
     * its rows.
     */
    public RecentEpisodeDbHelper(Context context) {
        super(context, "dbrecenepisode.db", null, 1);
    }
    /**
     * id is bound as a query argument. If several rows share it, only the first row's value is
     * used. The field is reset to null before the query, so no earlier value is returned when
     * nothing matches.
     */
    @SuppressLint("Range")
    public String getDuration(String id) {
        SQLiteDatabase db = getWritableDatabase();

        Cursor cur = db.rawQuery("SELECT durationmovie FROM recentwatch WHERE id_episode=?", new String[]{String.valueOf(id)});
        duration = null;
        if (cur.moveToFirst()) {

            duration = cur.getString(cur.getColumnIndex("durationmovie"));
        }
        cur.close();
        db.close();
        return duration;
    }
    /**
     * Works like getDuration but reads fulldurationmovie into its own field, leaving duration as
     * it was.
     */
    @SuppressLint("Range")
    public String getFullDuration(String id) {
        SQLiteDatabase db = getWritableDatabase();

        Cursor cur = db.rawQuery("SELECT fulldurationmovie FROM recentwatch WHERE id_episode=?", new String[]{String.valueOf(id)});
        fullDuration = null;
        if (cur.moveToFirst()) {

            fullDuration = cur.getString(cur.getColumnIndex("fulldurationmovie"));
        }
        cur.close();
        db.close();
        return fullDuration;
    }


    /**
     * Deletes every row with this id_episode, not only the newest one.
     */
    public void deleteEpisode(String id) {
        SQLiteDatabase db = getWritableDatabase();

        db.execSQL("DELETE FROM  recentwatch  WHERE id_episode = ?", new Object[]{id});
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE recentwatch(id INTEGER PRIMARY KEY AUTOINCREMENT,id_episode INTEGER,title TEXT,durationmovie TEXT,image TEXT,fulldurationmovie TEXT,url TEXT,subtitle TEXT)");

    }

    /**
     * Recreates the table with the same columns as onCreate, so all stored history is lost on any
     * version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS recentwatch");
        db.execSQL("CREATE TABLE recentwatch(id INTEGER PRIMARY KEY AUTOINCREMENT,id_episode INTEGER,title TEXT,durationmovie TEXT,image TEXT,fulldurationmovie TEXT,url TEXT,subtitle TEXT)");
    }

}
