/*
 * Maps LogInfo objects to and from the one-column LOG_INFO table for greenDAO's AbstractDao, whose
 * generic insert, load and update code calls these overrides with a bound statement or a cursor on
 * a row. The only column is "_id", an INTEGER PRIMARY KEY, so inserting a row with a null id lets
 * SQLite pick the row id, which updateKeyAfterInsert then writes back into the entity.
 * Properties.Id has ordinal 0, the position the cursor readers use as offset + 0 and the statement
 * uses as parameter 1.
 */
package com.ixsatia.leaderhelper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import com.ixsatia.leaderhelper.bean.LogInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LOG_INFO".
*/
public class LogInfoDao extends AbstractDao<LogInfo, Long> {

    public static final String TABLENAME = "LOG_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };

    public LogInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    @Override
    public void bindValues(SQLiteStatement stmt, LogInfo entity) {
        // The statement is reused across entities, so earlier bindings are cleared first; without
        // this a null id would keep the previous entity's id instead of binding NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long getKey(LogInfo entity) {
        // A null entity gives a null key rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public LogInfo readEntity(Cursor cursor, int offset) {
        return new LogInfo(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, LogInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor; a NULL _id gives null
        // rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long updateKeyAfterInsert(LogInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
}
