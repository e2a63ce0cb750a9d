package u2;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * Stored row of one download; the status column holds the download's state 0..7.
 */
@DatabaseTable(tableName = "download_info")
public class DownloadEntity {
    @DatabaseField(id = true)
    public String id;
    @DatabaseField(columnName = "createAt")
    public long a;
    @DatabaseField(columnName = "uri")
    public String b;
    @DatabaseField(columnName = "path")
    public String c;
    @DatabaseField(columnName = "size")
    public long d;
    @DatabaseField(columnName = "progress")
    public long e;
    @DatabaseField(columnName = "status")
    public int f;
    @DatabaseField(columnName = "supportRanges")
    public int g;
    @DatabaseField
    public String title;
    @DatabaseField
    public String image;
    public List<SegmentEntity> segments;
}
