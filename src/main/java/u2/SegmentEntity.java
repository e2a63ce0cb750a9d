package u2;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Stored byte range of a download.
 */
@DatabaseTable(tableName = "download_thread_info")
public class SegmentEntity {
    @DatabaseField(id = true)
    public int id;
    @DatabaseField(columnName = "threadId")
    public int a;
    @DatabaseField(columnName = "downloadInfoId")
    public String b;
    @DatabaseField(columnName = "uri")
    public String c;
    @DatabaseField(columnName = "start")
    public long d;
    @DatabaseField(columnName = "end")
    public long e;
    @DatabaseField(columnName = "progress")
    public long f;
}
