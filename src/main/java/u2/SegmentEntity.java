/*
 * ORMLite row for one byte range of a download. It links to its download through the
 * downloadInfoId string rather than a foreign-key field.
 */
package u2;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Stored byte range of a download.
 */
@DatabaseTable(tableName = "download_thread_info")
public class SegmentEntity {
    /**
     * The caller supplies this int key, since generatedId is not set.
     */
    @DatabaseField(id = true)
    public int id;
    @DatabaseField(columnName = "threadId")
    public int threadId;
    @DatabaseField(columnName = "downloadInfoId")
    public String downloadInfoId;
    @DatabaseField(columnName = "uri")
    public String uri;
    @DatabaseField(columnName = "start")
    public long start;
    @DatabaseField(columnName = "end")
    public long end;
    @DatabaseField(columnName = "progress")
    public long progress;
}
