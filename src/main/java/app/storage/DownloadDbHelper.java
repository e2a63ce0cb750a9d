package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;

import u2.DownloadEntity;
import u2.DownloadHeaderEntity;

public class DownloadDbHelper extends v4.a_2 {

    public DownloadDbHelper(Context context) {
        // Changing this version number triggers h, which deletes all stored downloads.
        super(context, "download_data.db", null, 3);
    }

    @Override
    public void g(SQLiteDatabase database, h5.c_2 connectionSource) {
        try {
            i5.d_2.b(connectionSource, DownloadHeaderEntity.class);
            i5.d_2.b(connectionSource, DownloadEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void h(SQLiteDatabase database, h5.c_2 connectionSource, int oldVersion, int newVersion) {
        try {
            i5.d_2.g(connectionSource, DownloadHeaderEntity.class, true);
            i5.d_2.g(connectionSource, DownloadEntity.class, true);
            g(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
