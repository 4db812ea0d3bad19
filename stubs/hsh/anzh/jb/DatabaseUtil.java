/*
 * Stand-in for the VolDev (火山) Android runtime's SQLite helper (hsh.anzh.jb.DatabaseUtil): each call answers null
 * or false on failure instead of throwing.
 */
package hsh.anzh.jb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class DatabaseUtil {
	// Opens the database file, creating it when missing
	public static SQLiteDatabase openDatabase(String path, SQLiteDatabase.CursorFactory factory) {
		try {
			return SQLiteDatabase.openOrCreateDatabase(path, factory);
		} catch (Exception e) {
			return null;
		}
	}

	public static Cursor rawQuery(SQLiteDatabase db, String sql, String[] args) {
		try {
			return db.rawQuery(sql, args);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean execSql(SQLiteDatabase db, String sql, Object[] args) {
		try {
			if (args == null) {
				db.execSQL(sql);
			} else {
				db.execSQL(sql, args);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static SQLiteStatement compileStatement(SQLiteDatabase db, String sql, Object unused) {
		try {
			return db.compileStatement(sql);
		} catch (Exception e) {
			return null;
		}
	}

	public static void closeDatabase(SQLiteDatabase db) {
		try {
			db.close();
		} catch (Exception e) {
		}
	}
}
