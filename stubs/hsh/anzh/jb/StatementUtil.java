/*
 * Stand-in for the VolDev (火山) Android runtime's compiled statement helper (hsh.anzh.jb.StatementUtil):
 * -1 on failure.
 */
package hsh.anzh.jb;

import android.database.sqlite.SQLiteStatement;

public class StatementUtil {
	public static void bindString(SQLiteStatement statement, int index, String value) {
		statement.bindString(index, value == null ? "" : value);
	}

	public static long executeInsert(SQLiteStatement statement, Object unused) {
		try {
			return statement.executeInsert();
		} catch (Exception e) {
			return -1;
		}
	}

	public static long executeUpdate(SQLiteStatement statement, Object unused) {
		try {
			return statement.executeUpdateDelete();
		} catch (Exception e) {
			return -1;
		}
	}
}
