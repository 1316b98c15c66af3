/*
 * Maps HKSearchHistory onto the HKSEARCH_HISTORY table, with columns _id, CONTENT and SEARCH_TIME
 * in ordinal order. The key is a Long in the _id column, which SQLite uses as the row id. An
 * entity inserted without an id therefore gets one assigned, and updateKeyAfterInsert copies it
 * back into the entity.
 */
package com.ixsatia.leaderhelper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import com.ixsatia.leaderhelper.bean.HKSearchHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "HKSEARCH_HISTORY".
*/
public class HKSearchHistoryDao extends AbstractDao<HKSearchHistory, Long> {

    public static final String TABLENAME = "HKSEARCH_HISTORY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property SearchTime = new Property(2, Long.class, "searchTime", false, "SEARCH_TIME");
    };

    public HKSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the row id, so SQLite assigns a value when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"HKSEARCH_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"SEARCH_TIME\" INTEGER);"); // 2: searchTime
    }

    @Override
    public void bindValues(SQLiteStatement stmt, HKSearchHistory entity) {
        // Clears the reused statement, so an unbound null field becomes NULL rather than an
        // earlier row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, which lets SQLite choose the id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        Long searchTime = entity.getSearchTime();
        if (searchTime != null) {
            stmt.bindLong(3, searchTime);
        }
    }

    @Override
    public Long getKey(HKSearchHistory entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public HKSearchHistory readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional and must follow the HKSearchHistory constructor
        // order.
        return new HKSearchHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // searchTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, HKSearchHistory entity, int offset) {
        // Sets every field, nulls included, so a reused entity keeps no stale values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSearchTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long updateKeyAfterInsert(HKSearchHistory entity, long rowId) {
        // Example: an entity inserted with a null id that SQLite stores as row 7 gets id 7 here,
        // so later updates and deletes can find it.
        entity.setId(rowId);
        return rowId;
    }
}
