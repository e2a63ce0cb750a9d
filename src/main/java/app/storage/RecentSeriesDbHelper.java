/*
 * Keeps a recently watched series list in the recentwatchseries table, one row per entry, with the
 * id_tmdb column as the lookup key. getRecentSeries returns every row, newest first, as
 * EpisodeItem objects. The single-column getters each take an id_tmdb value and return one stored
 * field of the first matching row. They store that value in a public field of the same name and
 * also return it. deleteSeries removes every row for an id_tmdb. Each method opens the database
 * and closes it before it returns.
 */
package app.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.EpisodeItem;

public class RecentSeriesDbHelper extends SQLiteOpenHelper {

        /**
         * Only id_tmdb is stored as an INTEGER and goes through getInt and String.valueOf.
         * id_episode, episode, season and number_season are TEXT columns and are read as strings.
         * The subtitle column is not read.
         */
        public ArrayList<EpisodeItem> getRecentSeries() {

            ArrayList<EpisodeItem> itemList = new ArrayList<>();
            SQLiteDatabase db = getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT * " +
                    " FROM recentwatchseries ORDER BY id DESC", null);

            // An empty table skips the loop, and the method returns an empty list.
            if (cur.moveToFirst()){
                do{
                    EpisodeItem item = new EpisodeItem();
                    item.tmdbId = String.valueOf(cur.getInt(cur.getColumnIndexOrThrow("id_tmdb")));
                    item.seriesTitle = cur.getString(cur.getColumnIndexOrThrow("title"));
                    item.duration = cur.getString(cur.getColumnIndexOrThrow("durationmovie"));
                    item.id = cur.getString(cur.getColumnIndexOrThrow("id_episode"));
                    item.episodeNumber = cur.getString(cur.getColumnIndexOrThrow("episode"));
                    item.season = cur.getString(cur.getColumnIndexOrThrow("season"));
                    item.poster = cur.getString(cur.getColumnIndexOrThrow("image"));
                    item.numberSeason = cur.getString(cur.getColumnIndexOrThrow("number_season"));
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
         * These cache the single-column lookups. Each getter overwrites only its own field, and
         * when no row matches it returns null.
         */
        public String tmdbId, episodeId, season, episode, duration, url, numberSeason;

        /**
         * This is version 1 of dbrecenseries.db. Raising it drops the table and all saved progress
         * through onUpgrade.
         */
        public RecentSeriesDbHelper(Context context) {
            super(context, "dbrecenseries.db", null, 1);
        }

    /**
     * Looks up by id_tmdb, not by episode. With several rows for one series, the value comes from
     * whichever row the query returns first, since the query has no ORDER BY.
     */
    @SuppressLint("Range")
    public String getUrl(String id) {
        SQLiteDatabase db = getWritableDatabase();

        Cursor cur = db.rawQuery("SELECT url FROM recentwatchseries WHERE id_tmdb=?", new String[]{String.valueOf(id)});
        url = null;
        if (cur.moveToFirst()) {

            url = cur.getString(cur.getColumnIndex("url"));
        }

        cur.close();
        db.close();
        return url;
    }
    /**
     * Same pattern as getUrl: the field is reset, then filled from the first matching row, and
     * null is returned when none matches.
     */
    @SuppressLint("Range")
        public String getDuration(String id) {
            SQLiteDatabase db = getWritableDatabase();

            Cursor cur = db.rawQuery("SELECT durationmovie FROM recentwatchseries WHERE id_tmdb=?", new String[]{String.valueOf(id)});
            duration = null;
            if (cur.moveToFirst()) {

                duration = cur.getString(cur.getColumnIndex("durationmovie"));
            }

            cur.close();
            db.close();
            return duration;
        }
    /**
     * Returns the episode column as stored text, for example "3", without parsing it.
     */
    @SuppressLint("Range")
        public String getEpisode(String id) {
            SQLiteDatabase db = getWritableDatabase();

            Cursor cur = db.rawQuery("SELECT episode FROM recentwatchseries WHERE id_tmdb=?", new String[]{String.valueOf(id)});
            episode = null;
            if (cur.moveToFirst()) {

                episode = cur.getString(cur.getColumnIndex("episode"));
            }

            cur.close();
            db.close();
            return episode;
        }
    /**
     * id_episode is a TEXT column in this table, so the value is read as a string, unlike the
     * integer episode id in the episode helper.
     */
    @SuppressLint("Range")
        public String getEpisodeId(String id) {
            SQLiteDatabase db = getWritableDatabase();

            Cursor cur = db.rawQuery("SELECT id_episode FROM recentwatchseries WHERE id_tmdb=?", new String[]{String.valueOf(id)});
            episodeId = null;
            if (cur.moveToFirst()) {

                episodeId = cur.getString(cur.getColumnIndex("id_episode"));
            }

            cur.close();
            db.close();
            return episodeId;
        }
    /**
     * Returns the stored season text for the series, or null when id_tmdb has no row.
     */
    @SuppressLint("Range")
        public String getSeason(String id) {
            SQLiteDatabase db = getWritableDatabase();

            Cursor cur = db.rawQuery("SELECT season FROM recentwatchseries WHERE id_tmdb=?", new String[]{String.valueOf(id)});
            season = null;
            if (cur.moveToFirst()) {

                season = cur.getString(cur.getColumnIndex("season"));
            }

            cur.close();
            db.close();
            return season;
        }

    @SuppressLint("Range")
    public String getTmdbId(String id) {
        SQLiteDatabase db = getWritableDatabase();

        // Gives the stored id_tmdb when a row matches; otherwise it returns null, like the other
        // getters.
        Cursor cur = db.rawQuery("SELECT id_tmdb FROM recentwatchseries WHERE id_tmdb=?", new String[]{String.valueOf(id)});
        tmdbId = null;
        if (cur.moveToFirst()) {

            tmdbId = cur.getString(cur.getColumnIndex("id_tmdb"));
        }

        cur.close();
        db.close();
        return tmdbId;
    }



        /**
         * id_tmdb is declared INTEGER, so string arguments bound by the getters are compared under
         * SQLite's type affinity rules for that column.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE recentwatchseries(id INTEGER PRIMARY KEY AUTOINCREMENT,id_tmdb INTEGER,title TEXT,durationmovie TEXT,season TEXT,episode TEXT,id_episode TEXT,image TEXT,number_season TEXT,fulldurationmovie TEXT,url TEXT,subtitle TEXT)");

        }

        /**
         * Drops and recreates the table with the same schema, discarding every stored series row.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS recentwatchseries");
            db.execSQL("CREATE TABLE recentwatchseries(id INTEGER PRIMARY KEY AUTOINCREMENT,id_tmdb INTEGER,title TEXT,durationmovie TEXT,season TEXT,episode TEXT,id_episode TEXT,image TEXT,number_season TEXT,fulldurationmovie TEXT,url TEXT,subtitle TEXT)");
        }

    /**
     * Deletes all rows for the series in a single statement, whatever episode each row holds.
     */
    public void deleteSeries(String id) {
        SQLiteDatabase db = getWritableDatabase();

        db.execSQL("DELETE FROM  recentwatchseries  WHERE id_tmdb = ?", new Object[]{id});
        db.close();
    }

    }
