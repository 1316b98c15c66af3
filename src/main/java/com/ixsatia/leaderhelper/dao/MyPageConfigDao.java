/*
 * Maps MyPageConfig objects to rows of the MY_PAGE_CONFIG SQLite table for greenDAO's AbstractDao,
 * which calls these methods when it inserts, loads and refreshes rows. Properties, createTable,
 * bindValues and both readEntity methods share one column order: the property ordinal is the
 * column position, the statement parameter is that ordinal plus one, and the cursor column is
 * offset plus that ordinal. CONFIG_ID is the Long key, and getKey, readKey and
 * updateKeyAfterInsert keep it in step with SQLite's row id. Every column is nullable, and a Java
 * null becomes SQL NULL and back again.
 */
package com.ixsatia.leaderhelper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import com.ixsatia.leaderhelper.bean.MyPageConfig;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MY_PAGE_CONFIG".
*/
public class MyPageConfigDao extends AbstractDao<MyPageConfig, Long> {

    /**
     * The CREATE TABLE and CREATE INDEX statements below spell this name out in their own strings,
     * so renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "MY_PAGE_CONFIG";

    /**
     * Properties of entity MyPageConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set marks configId as the key. Each ordinal here
         * must equal the column's position in createTable, the bind index minus one in bindValues,
         * and the cursor offset in readEntity, or values land in the wrong fields.
         */
        public final static Property ConfigId = new Property(0, Long.class, "configId", true, "CONFIG_ID");
        public final static Property Status = new Property(1, Long.class, "status", false, "STATUS");
        public final static Property PageID = new Property(2, String.class, "pageID", false, "PAGE_ID");
        public final static Property PosGroup = new Property(3, String.class, "posGroup", false, "POS_GROUP");
        public final static Property PosID = new Property(4, String.class, "posID", false, "POS_ID");
        public final static Property PosWeight = new Property(5, String.class, "posWeight", false, "POS_WEIGHT");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property TitleColor = new Property(7, String.class, "titleColor", false, "TITLE_COLOR");
        public final static Property Image = new Property(8, String.class, "image", false, "IMAGE");
        public final static Property Width = new Property(9, Long.class, "width", false, "WIDTH");
        public final static Property Height = new Property(10, Long.class, "height", false, "HEIGHT");
        public final static Property ReqType = new Property(11, Long.class, "reqType", false, "REQ_TYPE");
        public final static Property Url = new Property(12, String.class, "url", false, "URL");
        public final static Property CreateTime = new Property(13, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(14, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Desc = new Property(15, String.class, "desc", false, "DESC");
        public final static Property ProvineId = new Property(16, Long.class, "provineId", false, "PROVINE_ID");
        public final static Property CityId = new Property(17, Long.class, "cityId", false, "CITY_ID");
        public final static Property AreaId = new Property(18, Long.class, "areaId", false, "AREA_ID");
        public final static Property KindId = new Property(19, Long.class, "kindId", false, "KIND_ID");
        public final static Property UserId = new Property(20, Long.class, "userId", false, "USER_ID");
    };


    /**
     * Hands both arguments to AbstractDao; this class keeps no instance state of its own.
     */
    public MyPageConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, both the table and its CONFIG_ID index get IF NOT EXISTS, so
        // calling this on a database that already has them does nothing. With false, an existing
        // table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column names are double-quoted, so a name such as DESC, which is an SQL keyword, is
        // still read as an identifier. CONFIG_ID declared INTEGER PRIMARY KEY is SQLite's row id,
        // so an insert that leaves it NULL is given a new id.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_PAGE_CONFIG\" (" + //
                "\"CONFIG_ID\" INTEGER PRIMARY KEY ," + // 0: configId
                "\"STATUS\" INTEGER," + // 1: status
                "\"PAGE_ID\" TEXT," + // 2: pageID
                "\"POS_GROUP\" TEXT," + // 3: posGroup
                "\"POS_ID\" TEXT," + // 4: posID
                "\"POS_WEIGHT\" TEXT," + // 5: posWeight
                "\"TITLE\" TEXT," + // 6: title
                "\"TITLE_COLOR\" TEXT," + // 7: titleColor
                "\"IMAGE\" TEXT," + // 8: image
                "\"WIDTH\" INTEGER," + // 9: width
                "\"HEIGHT\" INTEGER," + // 10: height
                "\"REQ_TYPE\" INTEGER," + // 11: reqType
                "\"URL\" TEXT," + // 12: url
                "\"CREATE_TIME\" INTEGER," + // 13: createTime
                "\"UPDATE_TIME\" INTEGER," + // 14: updateTime
                "\"DESC\" TEXT," + // 15: desc
                "\"PROVINE_ID\" INTEGER," + // 16: provineId
                "\"CITY_ID\" INTEGER," + // 17: cityId
                "\"AREA_ID\" INTEGER," + // 18: areaId
                "\"KIND_ID\" INTEGER," + // 19: kindId
                "\"USER_ID\" INTEGER);"); // 20: userId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_MY_PAGE_CONFIG_CONFIG_ID" +
                " ON MY_PAGE_CONFIG" +
                " (\"CONFIG_ID\");");
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, MyPageConfig entity) {
        // Clearing first makes every parameter skipped below for a null field unbound, so it is
        // written as NULL instead of keeping a value from an earlier use of the statement.
        stmt.clearBindings();
 
        // SQLite parameters are 1-based, so property ordinal n binds at n + 1: configId (ordinal
        // 0) binds at 1 and userId (ordinal 20) at 21. A null configId leaves parameter 1 NULL, so
        // SQLite assigns the key on insert.
        Long ConfigId = entity.getConfigId();
        if (ConfigId != null) {
            stmt.bindLong(1, ConfigId);
        }
 
        Long status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(2, status);
        }
 
        // String fields use bindString and Long fields use bindLong, matching the TEXT and INTEGER
        // types declared in createTable.
        String pageID = entity.getPageID();
        if (pageID != null) {
            stmt.bindString(3, pageID);
        }
 
        String posGroup = entity.getPosGroup();
        if (posGroup != null) {
            stmt.bindString(4, posGroup);
        }
 
        String posID = entity.getPosID();
        if (posID != null) {
            stmt.bindString(5, posID);
        }
 
        String posWeight = entity.getPosWeight();
        if (posWeight != null) {
            stmt.bindString(6, posWeight);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String titleColor = entity.getTitleColor();
        if (titleColor != null) {
            stmt.bindString(8, titleColor);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(9, image);
        }
 
        Long width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(10, width);
        }
 
        Long height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(11, height);
        }
 
        Long reqType = entity.getReqType();
        if (reqType != null) {
            stmt.bindLong(12, reqType);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(13, url);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(14, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(15, updateTime);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(16, desc);
        }
 
        Long provineId = entity.getProvineId();
        if (provineId != null) {
            stmt.bindLong(17, provineId);
        }
 
        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(18, cityId);
        }
 
        Long areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindLong(19, areaId);
        }
 
        Long kindId = entity.getKindId();
        if (kindId != null) {
            stmt.bindLong(20, kindId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(21, userId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(MyPageConfig entity) {
        // A null entity yields null instead of throwing. Otherwise the key is configId, which
        // stays null until the caller or updateKeyAfterInsert sets it.
        if(entity != null) {
            return entity.getConfigId();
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
    public MyPageConfig readEntity(Cursor cursor, int offset) {
        // Field n is read from column offset + n, so the row can start at any column of the
        // cursor; with offset 5, configId comes from column 5 and userId from column 25. isNull is
        // checked first because getLong and getString are not guaranteed to return null for a NULL
        // column, and the check keeps SQL NULL as Java null.
        MyPageConfig entity = new MyPageConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // configId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // status
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pageID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // posGroup
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // posID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // posWeight
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // titleColor
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // image
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // width
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // height
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // reqType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // url
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // createTime
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // updateTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // desc
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // provineId
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // cityId
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // areaId
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // kindId
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyPageConfig entity, int offset) {
        // Fills an existing object in place, using the same offset rule and null handling as the
        // constructor form above. Every field is overwritten, so a NULL column clears a value the
        // object held before.
        entity.setConfigId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPageID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosGroup(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPosID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPosWeight(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitleColor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWidth(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setHeight(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setReqType(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setUpdateTime(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setDesc(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProvineId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setCityId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setAreaId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setKindId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setUserId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
     }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at ordinal 0, so a row's id can be had without building the
        // entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(MyPageConfig entity, long rowId) {
        // Because CONFIG_ID is SQLite's row id, the rowId from the insert is the key. Writing it
        // back gives a newly inserted entity its configId, and the same value is returned as the
        // key.
        entity.setConfigId(rowId);
        return rowId;
    }
}
