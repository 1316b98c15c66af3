/*
 * Maps Knowledge onto the KNOWLEDGE table, thirteen columns from _id to PAGE. Column order is the
 * contract that ties the methods together. Properties ordinals give the cursor offsets, bindValues
 * binds each field at its ordinal plus one, and both readEntity methods read the same offsets
 * back. The _id key is also the SQLite row id, so an entity inserted without an id is given one,
 * and updateKeyAfterInsert stores it in the entity.
 */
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
 * DAO for table "KNOWLEDGE" (the offline cache of the knowledge list, see KnowledgeCache).
*/
public class KnowledgeDao extends AbstractDao<Knowledge, Long> {

    public static final String TABLENAME = "KNOWLEDGE";

    /**
     * Properties of entity Knowledge.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * _id is the column name for the id field; ordinal 0 is its cursor offset.
         */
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
        /**
         * The only Integer property; every other number is a Long.
         */
        public final static Property Page = new Property(12, Integer.class, "page", false, "PAGE");
    };


    public KnowledgeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite row id, so inserting with a null id lets SQLite
        // pick one.
        db.execSQL("CREATE TABLE " + constraint + "\"KNOWLEDGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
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
                "\"REQ_TYPE\" INTEGER," + // 11: reqType
                "\"PAGE\" INTEGER);"); // 12: page
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, Knowledge entity) {
        // The statement is reused for every row. Clearing it first means each skipped null below
        // ends up NULL instead of the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so an insert gets a row id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String docUrl = entity.getDocUrl();
        if (docUrl != null) {
            stmt.bindString(4, docUrl);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
 
        Long cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindLong(6, cateId);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(7, author);
        }
 
        // Null counters are stored as NULL, not 0, and are read back as null.
        Long readNum = entity.getReadNum();
        if (readNum != null) {
            stmt.bindLong(8, readNum);
        }
 
        Long collectNum = entity.getCollectNum();
        if (collectNum != null) {
            stmt.bindLong(9, collectNum);
        }
 
        Long praiseNum = entity.getPraiseNum();
        if (praiseNum != null) {
            stmt.bindLong(10, praiseNum);
        }
 
        // Stored as a plain integer column and read back as a Long.
        Long isCollected = entity.getIsCollected();
        if (isCollected != null) {
            stmt.bindLong(11, isCollected);
        }
 
        Long reqType = entity.getReqType();
        if (reqType != null) {
            stmt.bindLong(12, reqType);
        }
 
        Integer page = entity.getPage();
        // The Integer page is widened to long for bindLong; bind index 13 is ordinal 12 plus one.
        if (page != null) {
            stmt.bindLong(13, page);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Knowledge entity) {
        // A null entity gives a null key; an unsaved entity also gives null because its id is
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public Knowledge readEntity(Cursor cursor, int offset) {
        // Arguments are positional and follow the Knowledge constructor's order, which matches
        // column order, so a new column needs a new argument in both places.
        Knowledge entity = new Knowledge( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // docUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // cateId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // author
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // readNum
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // collectNum
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // praiseNum
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // isCollected
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // reqType
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // page
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Knowledge entity, int offset) {
        // Every field is set, nulls included, so an entity refreshed from the cursor keeps no
        // stale value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDocUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCateId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setAuthor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReadNum(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCollectNum(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setPraiseNum(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setIsCollected(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setReqType(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        // Page uses getInt to fill the Integer field; every other number uses getLong.
        entity.setPage(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the offset; a NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(Knowledge entity, long rowId) {
        // Example: an article inserted with a null id that SQLite stores as row 42 gets id 42, so
        // a later update or delete targets that row.
        entity.setId(rowId);
        return rowId;
    }
}
