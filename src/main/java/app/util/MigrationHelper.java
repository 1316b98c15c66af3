/*
 * Upgrades the schema by renaming each listed DAO's table to NAME_TEMP and letting DaoMaster
 * create the tables again. It then copies the columns that the old and new tables share and drops
 * the temp copy. Columns only in the new schema take their defaults, and columns only in the old
 * one are lost.
 */
package app.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.db.DaoMaster;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库升级：保留各表中新旧结构共有列的数据，其余按新结构重建
 */
public class MigrationHelper {
	public static MigrationHelper instance;

	public static synchronized MigrationHelper getInstance() {
		if (instance == null) {
			instance = new MigrationHelper();
		}
		return instance;
	}

	@SafeVarargs
	public final void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
		List<String> tables = new ArrayList<>();
		for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
			String table = new DaoConfig(db, daoClass).tablename;
			// A table that does not exist yet reports no columns, so it is skipped for both the
			// rename and the copy.
			if (getColumns(db, table).isEmpty()) {
				tables.add(null);
				continue;
			}
			// Clears a temp table left by an interrupted run so the rename can succeed.
			db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
			db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + table + "_TEMP\"");
			tables.add(table);
		}
		// Must run after every rename so the renamed tables are created again empty. The true flag
		// creates only missing tables, so unlisted tables keep their data.
		DaoMaster.createAllTables(db, true);
		for (String table : tables) {
			if (table == null) {
				continue;
			}
			List<String> columns = getColumns(db, table);
			// Copies only the shared columns; for example, new columns A,B,C and old columns A,C,D
			// copy A and C.
			columns.retainAll(getColumns(db, table + "_TEMP"));
			if (!columns.isEmpty()) {
				String names = "\"" + TextUtils.join("\",\"", columns) + "\"";
				db.execSQL("INSERT INTO \"" + table + "\" (" + names + ") SELECT " + names
						+ " FROM \"" + table + "_TEMP\"");
			}
			db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
		}
	}

	private static List<String> getColumns(SQLiteDatabase db, String table) {
		List<String> columns = new ArrayList<>();
		// table_info returns one row per column and no rows for a missing table.
		Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
		try {
			while (cursor.moveToNext()) {
				columns.add(cursor.getString(cursor.getColumnIndex("name")));
			}
		} finally {
			cursor.close();
		}
		return columns;
	}
}
