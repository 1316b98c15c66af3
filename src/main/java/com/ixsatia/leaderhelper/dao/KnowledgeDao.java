package com.ixsatia.leaderhelper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import com.ixsatia.leaderhelper.bean.Knowledge;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "KNOWLEDGE".
*/
public class KnowledgeDao extends AbstractDao<Knowledge, Long> {

    public static final String TABLENAME = "KNOWLEDGE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property DocUrl = new Property(3, String.class, "docUrl", false, "DOC_URL");
        public final static Property Image = new Property(4, String.class, "image", false, "IMAGE");
        public final static Property CateId = new Property(5, Long.class, "cateId", false, "CATE_ID");
        public final static Property Author = new Property(6, String.class, "author", false, "AUTHOR");
        public final static Property ReadNum = new Property(7, Long.class, "readNum", false, "READ_NUM");
        public final static Property CollectNum = new Property(8, Long.class, "collectNum", false, "COLLECT_NUM");
        public final static Property PraiseNum = new Property(9, Long.class, "praiseNum", false, "PRAISE_NUM");
        public final static Property IsCollected = new Property(10, Long.class, "isCollected", false, "IS_COLLECTED");
        public final static Property ReqType = new Property(11, Long.class, "reqType", false, "REQ_TYPE");
    };

    public KnowledgeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"KNOWLEDGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"URL\" TEXT," + // 2: url
                "\"DOC_URL\" TEXT," + // 3: docUrl
                "\"IMAGE\" TEXT," + // 4: image
                "\"CATE_ID\" INTEGER," + // 5: cateId
                "\"AUTHOR\" TEXT," + // 6: author
                "\"READ_NUM\" INTEGER," + // 7: readNum
                "\"COLLECT_NUM\" INTEGER," + // 8: collectNum
                "\"PRAISE_NUM\" INTEGER," + // 9: praiseNum
                "\"IS_COLLECTED\" INTEGER," + // 10: isCollected
                "\"REQ_TYPE\" INTEGER);"); // 11: reqType
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Knowledge entity) {
        stmt.clearBindings();
        Object[] values = {entity.id, entity.title, entity.url, entity.docUrl, entity.image, entity.cateId,
                entity.author, entity.readNum, entity.collectNum, entity.praiseNum, entity.isCollected, entity.reqType};
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Long) {
                stmt.bindLong(i + 1, (Long) values[i]);
            } else if (values[i] != null) {
                stmt.bindString(i + 1, (String) values[i]);
            }
        }
    }

    @Override
    public Long getKey(Knowledge entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Knowledge readEntity(Cursor cursor, int offset) {
        Knowledge entity = new Knowledge();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Knowledge entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.title = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.url = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.docUrl = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.image = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.cateId = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
        entity.author = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.readNum = cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7);
        entity.collectNum = cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8);
        entity.praiseNum = cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9);
        entity.isCollected = cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10);
        entity.reqType = cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long updateKeyAfterInsert(Knowledge entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
}
