/*
 * Maps HealthKnowledgeType onto the HEALTH_KNOWLEDGE_TYPE table, nine columns keyed by CATE_ID.
 * bindValues walks the fields as one array in column order and picks the bind call by runtime
 * type. readEntity(cursor, offset) holds the only column-to-field mapping, and the in-place reader
 * copies from a freshly read entity. After an insert, the row id SQLite assigned is written back
 * as cateId.
 */
package com.ixsatia.leaderhelper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import com.ixsatia.leaderhelper.bean.HealthKnowledgeType;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "HEALTH_KNOWLEDGE_TYPE".
*/
public class HealthKnowledgeTypeDao extends AbstractDao<HealthKnowledgeType, Long> {

    public static final String TABLENAME = "HEALTH_KNOWLEDGE_TYPE";

    public static class Properties {
        /**
         * The category id is the primary key. Ordinals here equal the cursor offsets, and each
         * bind index is the ordinal plus one.
         */
        public final static Property CateId = new Property(0, Long.class, "cateId", true, "CATE_ID");
        public final static Property ParentId = new Property(1, Long.class, "parentId", false, "PARENT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property CreateTime = new Property(4, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(5, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Desc = new Property(6, String.class, "desc", false, "DESC");
        public final static Property Classinfos = new Property(7, String.class, "classinfos", false, "CLASSINFOS");
        public final static Property State = new Property(8, Long.class, "state", false, "STATE");
    };

    public HealthKnowledgeTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes CATE_ID the SQLite row id, so a row inserted with a null
        // cateId gets an id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_KNOWLEDGE_TYPE\" (" + //
                "\"CATE_ID\" INTEGER PRIMARY KEY ," + // 0: cateId
                "\"PARENT_ID\" INTEGER," + // 1: parentId
                "\"NAME\" TEXT," + // 2: name
                "\"IMAGE\" TEXT," + // 3: image
                "\"CREATE_TIME\" INTEGER," + // 4: createTime
                "\"UPDATE_TIME\" INTEGER," + // 5: updateTime
                "\"DESC\" TEXT," + // 6: desc
                "\"CLASSINFOS\" TEXT," + // 7: classinfos
                "\"STATE\" INTEGER);"); // 8: state
    }

    @Override
    public void bindValues(SQLiteStatement stmt, HealthKnowledgeType entity) {
        // Clears values left from the previous use of the reused statement, so skipped nulls end
        // up NULL.
        stmt.clearBindings();
        // Array order must match column order: value i goes to parameter i+1.
        Object[] values = {entity.getCateId(), entity.getParentId(), entity.getName(), entity.getImage(),
                entity.getCreateTime(), entity.getUpdateTime(), entity.getDesc(), entity.getClassinfos(),
                entity.getState()};
        for (int i = 0; i < values.length; i++) {
            // Longs bind as integers, and every other non-null value is cast to String. This works
            // only because each non-Long field is a String; a field of another type would throw
            // ClassCastException here. Example: state 2 binds as a long to parameter 9, while a
            // null name is skipped.
            if (values[i] instanceof Long) {
                stmt.bindLong(i + 1, (Long) values[i]);
            } else if (values[i] != null) {
                stmt.bindString(i + 1, (String) values[i]);
            }
        }
    }

    @Override
    public Long getKey(HealthKnowledgeType entity) {
        // Returns null for a null entity, and for an unsaved entity whose cateId is still null.
        return entity != null ? entity.getCateId() : null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public HealthKnowledgeType readEntity(Cursor cursor, int offset) {
        // Arguments are positional and follow the HealthKnowledgeType constructor order, which
        // must match column order.
        return new HealthKnowledgeType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // cateId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // parentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // updateTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // desc
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // classinfos
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // state
        );
    }

    @Override
    public void readEntity(Cursor cursor, HealthKnowledgeType entity, int offset) {
        // Builds a temporary entity and copies every field, nulls included. The mapping then
        // exists in one place, at the cost of one extra object per row.
        HealthKnowledgeType read = readEntity(cursor, offset);
        entity.setCateId(read.getCateId());
        entity.setParentId(read.getParentId());
        entity.setName(read.getName());
        entity.setImage(read.getImage());
        entity.setCreateTime(read.getCreateTime());
        entity.setUpdateTime(read.getUpdateTime());
        entity.setDesc(read.getDesc());
        entity.setClassinfos(read.getClassinfos());
        entity.setState(read.getState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 at the offset, read as a long; a NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long updateKeyAfterInsert(HealthKnowledgeType entity, long rowId) {
        // Example: a type inserted with a null cateId that SQLite stores as row 12 gets cateId 12.
        entity.setCateId(rowId);
        return rowId;
    }
}
