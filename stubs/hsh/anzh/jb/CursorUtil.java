/*
 * Stand-in for the VolDev (火山) Android runtime's cursor helper (hsh.anzh.jb.CursorUtil).
 */
package hsh.anzh.jb;

import android.database.Cursor;

public class CursorUtil {
	public static int getCount(Cursor cursor) {
		return cursor.getCount();
	}

	public static boolean moveToNext(Cursor cursor) {
		return cursor.moveToNext();
	}

	// The text of a column of the current row; "" when the column is missing
	public static String getString(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		if (index < 0) {
			return "";
		}
		String value = cursor.getString(index);
		return value == null ? "" : value;
	}

	public static void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}
}
