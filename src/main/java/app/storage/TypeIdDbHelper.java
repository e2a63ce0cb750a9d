/*
 * Creates a single table of two text columns in its own database file and recreates it empty
 * whenever the version changes. No reads or writes are made here.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TypeIdDbHelper extends SQLiteOpenHelper {

    public TypeIdDbHelper(Context context) {
        super(context, "pkgezt.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE monoeigfls(Tipe TEXT,IDIkeh TEXT)");

    }

    /**
     * Drops and recreates monoeigfls with the same columns, losing its rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS monoeigfls");
        db.execSQL("CREATE TABLE monoeigfls(Tipe TEXT,IDIkeh TEXT)");

    }
}
