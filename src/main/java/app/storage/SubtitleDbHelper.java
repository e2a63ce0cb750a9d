/*
 * Keeps a list of subtitle entries in a table without a primary key, and offers read, count and
 * clear operations on it. getSubtitles returns every row in the order SQLite yields it.
 * getSubtitleCount counts rows by running the full query, and clearSubtitles empties the table.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.SubtitleItem;

public class SubtitleDbHelper extends SQLiteOpenHelper {

    public SubtitleDbHelper(Context context) {
        super(context, "dbsubtitle.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is a plain INTEGER with no key or unique constraint, so duplicate ids and duplicate
        // rows are allowed.
        db.execSQL("CREATE TABLE subtitle(id INTEGER,title TEXT,url TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS subtitle");
        db.execSQL("CREATE TABLE subtitle(id INTEGER,title TEXT,url TEXT)");
    }

    /**
     * Only title and url are copied into each SubtitleItem. The query has no ORDER BY, so the
     * order follows SQLite's scan order.
     */
    public ArrayList<SubtitleItem> getSubtitles() {

        ArrayList<SubtitleItem> itemList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();

        Cursor cur = db.rawQuery("SELECT * " +
                " FROM subtitle", null);

        if (cur.moveToFirst()){
            do{
                SubtitleItem item = new SubtitleItem();
                cur.getInt(cur.getColumnIndexOrThrow("id"));
                item.title = cur.getString(cur.getColumnIndexOrThrow("title"));
                item.url = cur.getString(cur.getColumnIndexOrThrow("url"));
                itemList.add(item);

            }while(cur.moveToNext());

        }

        cur.close();
        db.close();

        return itemList;

    }

    /**
     * Counts by fetching every row and asking the cursor for its size. Zero means the table is
     * empty.
     */
    public int getSubtitleCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM subtitle", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Deletes all rows without a filter. The table itself stays in place.
     */
    public void clearSubtitles() {
        SQLiteDatabase db = getWritableDatabase();

        db.execSQL("DELETE FROM  subtitle ");
        db.close();
    }
}
