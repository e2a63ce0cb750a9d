/*
 * Stores past search queries in the historysearch table and returns the newest ten.
 * getSearchHistory orders by autoincrement id descending and stops after ten rows. Older rows stay
 * in the table but are never returned.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.SearchHistoryItem;

public class SearchHistoryDbHelper extends SQLiteOpenHelper {

    /**
     * Only the title column is read, and it becomes SearchHistoryItem.query. The url column is
     * ignored, and an empty table gives an empty list.
     */
    public ArrayList<SearchHistoryItem> getSearchHistory() {

        ArrayList<SearchHistoryItem> itemList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();

        Cursor cur = db.rawQuery("SELECT * " +
                " FROM historysearch ORDER BY id DESC LIMIT 10", null);

        if (cur.moveToFirst()){
            do{
                SearchHistoryItem item = new SearchHistoryItem();
                item.query = cur.getString(cur.getColumnIndexOrThrow("title"));
                itemList.add(item);
            }while(cur.moveToNext());

        }

        cur.close();
        db.close();

        return itemList;

    }

    public SearchHistoryDbHelper(Context context) {
        super(context, "dbsearchhis.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE historysearch(id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,url TEXT)");

    }

    /**
     * On a version change the table is dropped and recreated, so the whole history is lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS historysearch");
        db.execSQL("CREATE TABLE historysearch(id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,url TEXT)");
    }
}
