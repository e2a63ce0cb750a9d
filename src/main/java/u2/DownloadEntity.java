/*
 * ORMLite-mapped row of one download. It holds the id, the source uri, the target path, the byte
 * size and progress, the state and range support, plus a title and an image for display.
 */
package u2;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * Stored row of one download; the status column holds the download's state 0..7.
 */
@DatabaseTable(tableName = "download_info")
public class DownloadEntity {
    /**
     * With id = true the caller supplies this string key; ORMLite does not generate it.
     */
    @DatabaseField(id = true)
    public String id;
    @DatabaseField(columnName = "createAt")
    public long createAt;
    @DatabaseField(columnName = "uri")
    public String uri;
    @DatabaseField(columnName = "path")
    public String path;
    @DatabaseField(columnName = "size")
    public long size;
    @DatabaseField(columnName = "progress")
    public long progress;
    @DatabaseField(columnName = "status")
    public int status;
    @DatabaseField(columnName = "supportRanges")
    public int supportRanges;
    @DatabaseField
    public String title;
    @DatabaseField
    public String image;
    /**
     * This field is not annotated, so ORMLite neither stores nor loads it; the segments live in
     * their own table and must be attached separately.
     */
    public List<SegmentEntity> segments;
}
