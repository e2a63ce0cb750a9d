/*
 * ORMLite row mapped to download_header that holds only a download id as its primary key.
 */
package u2;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Header row of a download, keyed by the download's id.
 */
@DatabaseTable(tableName = "download_header")
public class DownloadHeaderEntity {
    @DatabaseField(id = true)
    public String id;
}
