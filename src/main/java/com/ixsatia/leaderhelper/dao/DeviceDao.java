/*
 * Maps Device onto the DEVICE table, where all twelve columns are TEXT and DEVICE_ID is the
 * primary key. Writing and reading both walk the columns as one ordered array. The field order in
 * bindValues, the index assignments in readEntity and the Properties ordinals must therefore stay
 * aligned. readEntity(cursor, offset) reuses the in-place reader, so there is only one mapping to
 * maintain.
 */
package com.ixsatia.leaderhelper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import com.ixsatia.leaderhelper.bean.Device;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DEVICE". Every column is text; DEVICE_ID is the key.
*/
public class DeviceDao extends AbstractDao<Device, String> {

    public static final String TABLENAME = "DEVICE";

    public static class Properties {
        /**
         * Ordinal 0 is the key. The ordinals give the cursor offsets, and each bind index is the
         * ordinal plus one.
         */
        public final static Property DeviceId = new Property(0, String.class, "deviceId", true, "DEVICE_ID");
        public final static Property Imei = new Property(1, String.class, "imei", false, "IMEI");
        public final static Property Model = new Property(2, String.class, "model", false, "MODEL");
        public final static Property SystemType = new Property(3, String.class, "systemType", false, "SYSTEM_TYPE");
        public final static Property SystemVersion = new Property(4, String.class, "systemVersion", false, "SYSTEM_VERSION");
        public final static Property MacAddress = new Property(5, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property IpAddress = new Property(6, String.class, "ipAddress", false, "IP_ADDRESS");
        public final static Property Resolution = new Property(7, String.class, "resolution", false, "RESOLUTION");
        public final static Property Network = new Property(8, String.class, "network", false, "NETWORK");
        public final static Property Carrier = new Property(9, String.class, "carrier", false, "CARRIER");
        public final static Property Longitude = new Property(10, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latidute = new Property(11, String.class, "latidute", false, "LATIDUTE");
    };

    public DeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE\" (" + //
                "\"DEVICE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: deviceId
                "\"IMEI\" TEXT,\"MODEL\" TEXT,\"SYSTEM_TYPE\" TEXT,\"SYSTEM_VERSION\" TEXT," + // 1-4
                "\"MAC_ADDRESS\" TEXT,\"IP_ADDRESS\" TEXT,\"RESOLUTION\" TEXT,\"NETWORK\" TEXT," + // 5-8
                "\"CARRIER\" TEXT,\"LONGITUDE\" TEXT,\"LATIDUTE\" TEXT);"); // 9-11
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Device entity) {
        stmt.clearBindings();
        // Array order is column order: imei at index 1 binds to parameter 2, the IMEI column.
        // Reordering this list silently writes fields into the wrong columns.
        String[] values = {entity.deviceId, entity.imei, entity.model, entity.systemType, entity.systemVersion,
                entity.macAddress, entity.ipAddress, entity.resolution, entity.network, entity.carrier,
                entity.longitude, entity.latidute};
        for (int i = 0; i < values.length; i++) {
            // Null fields are skipped and stay NULL because the bindings were cleared just above.
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    public String getKey(Device entity) {
        // Returns null for a null entity; otherwise returns the text device id.
        return entity != null ? entity.getDeviceId() : null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Device readEntity(Cursor cursor, int offset) {
        Device entity = new Device();
        // Delegates, so the column-to-field mapping lives only in the in-place reader.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Device entity, int offset) {
        // Fixed at twelve, one slot per column. Adding a column means raising this size and adding
        // an assignment below.
        String[] values = new String[12];
        for (int i = 0; i < values.length; i++) {
            // Every column is read as a string; a NULL cell becomes null, not an empty string.
            values[i] = cursor.isNull(offset + i) ? null : cursor.getString(offset + i);
        }
        entity.deviceId = values[0];
        entity.imei = values[1];
        entity.model = values[2];
        entity.systemType = values[3];
        entity.systemVersion = values[4];
        entity.macAddress = values[5];
        entity.ipAddress = values[6];
        entity.resolution = values[7];
        entity.network = values[8];
        entity.carrier = values[9];
        entity.longitude = values[10];
        entity.latidute = values[11];
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 at the given offset, read as text.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public String updateKeyAfterInsert(Device entity, long rowId) {
        // The text id is the key, so the SQLite row id is not written back.
        return entity.getDeviceId();
    }
}
