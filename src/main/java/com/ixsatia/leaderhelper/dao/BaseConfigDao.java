/*
 * Maps BaseConfig onto the BASE_CONFIG table for greenDAO's AbstractDao. createTable builds the
 * table, bindValues writes an entity into a prepared statement, and the readEntity methods and
 * readKey turn a cursor row back into an entity or its key. Columns 0 to 2 are name, status and
 * content. Properties, the bind indexes and the cursor offsets all share that order.
 */
package com.ixsatia.leaderhelper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import com.ixsatia.leaderhelper.bean.BaseConfig;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "BASE_CONFIG". The config name is the key, so a newer entry replaces the stored one.
*/
public class BaseConfigDao extends AbstractDao<BaseConfig, String> {

    public static final String TABLENAME = "BASE_CONFIG";

    /**
     * Each Property ordinal is the cursor column offset; its bind index is the ordinal plus one.
     */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", true, "NAME");
        public final static Property Status = new Property(1, Integer.class, "status", false, "STATUS");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
    };

    public BaseConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_CONFIG\" (" + //
                "\"NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: name
                "\"STATUS\" INTEGER," + // 1: status
                "\"CONTENT\" TEXT);"); // 2: content
    }

    @Override
    public void bindValues(SQLiteStatement stmt, BaseConfig entity) {
        // The statement is reused across rows, so without clearing, a null field would keep the
        // previous row's value.
        stmt.clearBindings();
        String name = entity.getName();
        // A null name is left unbound, which means NULL, and the NOT NULL key column rejects that
        // on insert.
        if (name != null) {
            stmt.bindString(1, name);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(2, status);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
    }

    @Override
    public String getKey(BaseConfig entity) {
        return entity != null ? entity.getName() : null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public BaseConfig readEntity(Cursor cursor, int offset) {
        // offset shifts every column index: with offset 3, name is read from column 3. This serves
        // rows where these columns follow other columns.
        return new BaseConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // status
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // content
        );
    }

    @Override
    public void readEntity(Cursor cursor, BaseConfig entity, int offset) {
        entity.name = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.status = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.content = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public String updateKeyAfterInsert(BaseConfig entity, long rowId) {
        // The key is the name, not the SQLite row id, so rowId is ignored and the entity is left
        // unchanged.
        return entity.getName();
    }
}
