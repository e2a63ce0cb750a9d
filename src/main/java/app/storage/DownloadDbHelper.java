/*
 * Creates and rebuilds the download database through OrmLite, with one table each for download
 * headers, downloads and segments. onCreate builds the three tables. onUpgrade drops all three and
 * then calls onCreate, so any change of the version number throws away every stored row. SQL
 * errors in either step are printed and not rethrown, so the open of the database still goes
 * ahead.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import u2.DownloadEntity;
import u2.DownloadHeaderEntity;
import u2.SegmentEntity;

public class DownloadDbHelper extends OrmLiteSqliteOpenHelper {

    public DownloadDbHelper(Context context) {
        // Changing this version number triggers onUpgrade, which deletes all stored downloads.
        super(context, "download_data.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, DownloadHeaderEntity.class);
            TableUtils.createTable(connectionSource, DownloadEntity.class);
            TableUtils.createTable(connectionSource, SegmentEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag tells OrmLite to ignore errors from dropping a table that does not
            // exist, so the upgrade still reaches onCreate.
            TableUtils.dropTable(connectionSource, DownloadHeaderEntity.class, true);
            TableUtils.dropTable(connectionSource, DownloadEntity.class, true);
            TableUtils.dropTable(connectionSource, SegmentEntity.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
