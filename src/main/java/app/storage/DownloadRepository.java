/*
 * Stores and loads download records for the DownloadStore interface through three OrmLite DAOs,
 * all built from one DownloadDbHelper connection source. Reads query the download table and turn
 * each DownloadEntity, with its segment list, into a DownloadInfo that holds SegmentModel copies.
 * Writes go the other way and use createOrUpdate, so one call covers both insert and update. Each
 * SQLException inside a store method is printed and absorbed: list queries then return an empty
 * list, the id lookup returns null and writes do nothing. A caller cannot tell a failed query from
 * an empty result. Only the constructor passes its exception on.
 */
package app.storage;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import l3.DownloadStore;
import app.download.DownloadInfo;
import m3.SegmentModel;
import u2.DownloadEntity;
import u2.DownloadHeaderEntity;
import u2.SegmentEntity;

/**
 * Bridges the download tables to the DownloadStore interface, converting between entities and
 * DownloadInfo/SegmentModel objects. Status 5 separates finished rows from all others in every
 * query here.
 */
public class DownloadRepository implements DownloadStore {
    public static DownloadRepository instance;
    public final Dao<DownloadHeaderEntity, String> headerDao;
    public final Dao<DownloadEntity, String> downloadDao;
    public final Dao<SegmentEntity, String> segmentDao;

    /**
     * All three DAOs are keyed by a String id. A failure while creating any of them is printed and
     * rethrown, so no repository with unset DAO fields is ever returned.
     */
    public DownloadRepository(Context context) throws SQLException {
        DownloadDbHelper dbHelper = new DownloadDbHelper(context);
        try {
            headerDao = DaoManager.createDao(dbHelper.getConnectionSource(), DownloadHeaderEntity.class);
            downloadDao = DaoManager.createDao(dbHelper.getConnectionSource(), DownloadEntity.class);
            segmentDao = DaoManager.createDao(dbHelper.getConnectionSource(), SegmentEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Deletes only the download row whose id is model.id. No segment DAO call is made here.
     */
    @Override
    public void deleteDownload(DownloadInfo model) {
        try {
            downloadDao.deleteById(model.id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Paused rows (status 4, written by pauseUnfinishedDownloads) are part of this result, because
     * the filter excludes only status 5.
     */
    @Override
    public List<DownloadInfo> getUnfinishedDownloads() {
        try {
            Where<DownloadEntity, String> where = downloadDao.queryBuilder().where();
            // status <> 5
            where.ne("status", 5);
            List<DownloadEntity> entities = where.query();
            return toDownloadModels(entities);
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Runs as a single UPDATE over the download table. Rows already at 4 are written again with 4,
     * and finished rows keep status 5.
     */
    @Override
    public void pauseUnfinishedDownloads() {
        try {
            // Sets status 4 on every download whose status is not 5
            UpdateBuilder<DownloadEntity, String> updateBuilder = downloadDao.updateBuilder();
            updateBuilder.updateColumnValue("status", 4);
            Where<DownloadEntity, String> where = updateBuilder.where();
            where.ne("status", 5);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null entity gives a null result, which is how getDownloadById reports an unknown id. A
     * null segment list becomes an empty list, so the returned model's segments are never null.
     * Two fields change name on the way: entity.createAt becomes createdAt and entity.progress
     * becomes downloaded.
     */
    public final DownloadInfo toDownloadModel(DownloadEntity entity) {
        if (entity == null) return null;
        DownloadInfo model = new DownloadInfo();
        model.id = entity.id;
        model.createdAt = entity.createAt;
        model.uri = entity.uri;
        model.path = entity.path;
        model.size = entity.size;
        model.downloaded = entity.progress;
        model.status = entity.status;
        model.supportRanges = entity.supportRanges;
        model.title = entity.title;
        model.image = entity.image;
        List<SegmentEntity> segmentEntities = entity.segments;
        ArrayList<SegmentModel> segments = new ArrayList<>();
        if (segmentEntities != null) {
            for (SegmentEntity segmentEntity : segmentEntities) {
                SegmentModel segment = new SegmentModel();
                segment.threadId = segmentEntity.threadId;
                segment.downloadInfoId = segmentEntity.downloadInfoId;
                segment.uri = segmentEntity.uri;
                segment.start = segmentEntity.start;
                segment.end = segmentEntity.end;
                segment.progress = segmentEntity.progress;
                segments.add(segment);
            }
        }
        model.segments = segments;
        return model;
    }

    public final DownloadEntity toDownloadEntity(DownloadInfo model) {
        DownloadEntity entity = new DownloadEntity();
        entity.id = model.id;
        entity.createAt = model.createdAt;
        entity.uri = model.uri;
        entity.path = model.path;
        entity.size = model.size;
        entity.progress = model.downloaded;
        entity.status = model.status;
        entity.supportRanges = model.supportRanges;
        entity.title = model.title;
        entity.image = model.image;
        List<SegmentModel> segments = model.segments;
        ArrayList<SegmentEntity> segmentEntities = segments == null ? null : new ArrayList<>();
        if (segments != null) {
            for (SegmentModel segment : segments) {
                segmentEntities.add(toSegmentEntity(segment));
            }
        }
        entity.segments = segmentEntities;
        return entity;
    }

    /**
     * Copies every segment field, the id included. createOrUpdate in updateSegment uses that id to
     * decide between insert and update.
     */
    public final SegmentEntity toSegmentEntity(SegmentModel segment) {
        SegmentEntity entity = new SegmentEntity();
        entity.id = segment.id;
        entity.threadId = segment.threadId;
        entity.downloadInfoId = segment.downloadInfoId;
        entity.uri = segment.uri;
        entity.start = segment.start;
        entity.end = segment.end;
        entity.progress = segment.progress;
        return entity;
    }

    /**
     * The counterpart of getUnfinishedDownloads: it returns only rows whose status equals 5. The
     * two queries together cover every row.
     */
    @Override
    public List<DownloadInfo> getFinishedDownloads() {
        try {
            Where<DownloadEntity, String> where = downloadDao.queryBuilder().where();
            where.eq("status", 5);
            List<DownloadEntity> entities = where.query();
            return toDownloadModels(entities);
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public DownloadInfo getDownloadById(String id) {
        try {
            DownloadEntity entity = downloadDao.queryForId(id);
            return toDownloadModel(entity);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Inserts a row when none has the entity's id and updates it otherwise, so one method serves
     * both new and changed downloads.
     */
    @Override
    public void updateDownload(DownloadInfo model) {
        try {
            downloadDao.createOrUpdate(toDownloadEntity(model));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateSegment(SegmentModel segment) {
        try {
            segmentDao.createOrUpdate(toSegmentEntity(segment));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the order of the query result. The list must not be null, because the loop
     * dereferences it directly.
     */
    public final List<DownloadInfo> toDownloadModels(List<DownloadEntity> entities) {
        ArrayList<DownloadInfo> models = new ArrayList<>();

        for (DownloadEntity entity : entities) {
            models.add(toDownloadModel(entity));
        }

        return models;
    }
}
