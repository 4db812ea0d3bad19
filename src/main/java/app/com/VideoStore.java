/*
 * Stores a video app's favourites (table collect) and playback history (table record) in an SQLite
 * file, alongside helpers for time formatting, regex extraction and string settings in the
 * "volapp" preferences. Each database method opens the file at the path it is given, runs its
 * queries or bound statements, and closes the database on every branch where the open succeeded.
 * createTables must have run on a path before the other table methods can find their tables. Rows
 * are identified by the vid plus from pair, and the two load methods push rows into a list adapter
 * in descending uptime order.
 */
package app.com;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hsh.Java.gn.zhzbdsh.MatchUtil;
import hsh.Java.gn.zhzbdsh.PatternUtil;
import hsh.Java.helpers.MonthOffsetCalendar;
import hsh.Java.jb.StringUtil;
import hsh.anzh.jb.CursorUtil;
import app.ui.ListViewControl;
import hsh.anzh.jb.PrefsUtil;
import hsh.anzh.jb.DatabaseUtil;
import hsh.anzh.jb.StatementUtil;
import hsh.anzh.jb.ThreadUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import hsh.anzh.jb.AppRuntime;

public class VideoStore {
	public static String getCurrentTime(boolean need_date) {
        // Pattern is chosen by the flag: true gives e.g. "2024.05.01 09:30", false gives only
        // "09:30".
        SimpleDateFormat sdf = need_date ? new SimpleDateFormat("yyyy.MM.dd HH:mm") : new SimpleDateFormat("HH:mm");
        // toMillis with all zeros skips setDateTime and returns the calendar's value as
        // constructed.
        return sdf.format(new Date(toMillis(0,0,0,0,0,0)));
    }
	
	/**
	 * Formats to a 12-character yyyyMMddHHmm string and keeps the first length characters, so 8
	 * gives yyyyMMdd and 12 the full minute key; a length above 12 throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String getTimeKey(int length) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        return sdf.format(new Date(toMillis(0,0,0,0,0,0))).substring(0, length);
    }
	
	/**
	 * A date is applied only when year, month and day are all non-zero; otherwise hour, minute and
	 * second are ignored too and the calendar's own time is returned.
	 */
	public static long toMillis(int year, int month, int day, int hour, int minute, int second) {
    	MonthOffsetCalendar cal = new MonthOffsetCalendar();
    	if (year != 0 && month != 0 && day != 0) {
    		cal.setDateTime(year, month, day, hour, minute, second);
    		return cal.getTimeInMillis();
    	}
    	else {
    		return cal.getTimeInMillis();
    	}
    }
	
	/**
	 * current_pos is in milliseconds and is split by integer division, e.g. 3725000 gives 1 h,
	 * remainder 125000 gives 2 min, remainder 5000 gives 5 s, formatted as "01:02:05".
	 */
	public static String formatDuration(int current_pos) {
		int hours = current_pos / (60 * 60 * 1000);
		int realRemainder = current_pos % (60 * 60 * 1000);
		int minutes = realRemainder / (60 * 1000);
		realRemainder = realRemainder % (60 * 1000);
		int secondes = realRemainder / 1000;
		// Each part is left-padded with zeros to two digits by repeating "0" for 2 minus its digit
		// count.
		return StringUtil.repeat("0", 2 - String.valueOf(hours).length()) + String.valueOf(hours) + ":" + StringUtil.repeat("0", 2 - String.valueOf(minutes).length()) + String.valueOf(minutes) + ":" + StringUtil.repeat("0", 2 - String.valueOf(secondes).length()) + String.valueOf(secondes);
	}
	
	/**
	 * Wraps String.split with a limit, so a null data or an invalid regex in flag yields an empty
	 * array instead of an exception; with len 0, trailing empty strings are dropped.
	 */
	public static String[] safeSplit(String data, String flag, int len) {
		try {
			return data.split(flag, len);
		}
		catch(Exception e) {
			return new String[0];
		}
	}
	
	public static Matcher findMatcher(String pattern, String data) {
		Pattern m = PatternUtil.compile(pattern, 0);
		Matcher matcher = m.matcher(data);
		return matcher;
	}
	
	// regex has the form "pattern|startIndex"; returns the first group of the match found from startIndex
	public static String matchSpec(String regex, String data) {
		// The spec is split on every '|', so m[0] is the pattern and m[1] the start index; the
		// pattern part therefore cannot itself contain '|', and a spec without '|' leaves m with
		// one element and m[1] throws.
		String m[] = safeSplit(regex, "\\|", 0);
		Pattern pattern = PatternUtil.compile(m[0], 0);
		Matcher matcher = pattern.matcher(data);
		int group = StringUtil.parseIntSafe(m[1]);
		// find(int) resets the matcher and searches from that character index, e.g. spec
		// "id=(\\d+)|0" on "id=42" returns "42"; no match gives "", and the pattern must define at
		// least group 1.
		return matcher != null ? (matcher.find(group) ? MatchUtil.group(matcher, 1) : "") : "";
	}
	
	public static boolean saveSetting(String key, String value) {
		SharedPreferences prefs = ThreadUtils.getPrefs("volapp", true);
		SharedPreferences.Editor editor = PrefsUtil.edit(prefs,false);
		editor.putString(key, value);
		// commit writes synchronously and returns whether the new value was stored.
		return editor.commit();
	}
	
	public static boolean hasSetting(String key) {
		SharedPreferences prefs = ThreadUtils.getPrefs("volapp", true);
        PrefsUtil.getString(prefs, key, "");
        // Tells a stored empty string apart from a missing key, which getSetting cannot, since it
        // returns "" for both.
        return prefs.contains(key);
	}
	
	public static String getSetting(String key) {
		SharedPreferences prefs = ThreadUtils.getPrefs("volapp", true);
        return PrefsUtil.getString(prefs,key, "");
	}
	
	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeSql(String value) {
		// String.valueOf turns a null into the text "null", and O'Neil becomes O''Neil.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Returns true when the tables were created or already exist, and false after a toast when the
	 * database cannot be opened or a CREATE fails.
	 */
	public static boolean createTables(String dbPath) {
        boolean error = true;
        SQLiteDatabase db = DatabaseUtil.openDatabase(dbPath, null);
        if (db != null) {
            // `from` is an SQL keyword, so every column name is backtick-quoted in this class's
            // SQL.
            String cl = "CREATE TABLE collect(`vid` VARCHAR(12) NOT NULL,`title` VARCHAR(150) NOT NULL,`img` VARCHAR(220) NOT NULL,`from` VARCHAR(12) NOT NULL,`uptime` VARCHAR(12) NOT NULL)";
            String rl = "CREATE TABLE record(`vid` VARCHAR(12) NOT NULL,`title` VARCHAR(150) NOT NULL,`img` VARCHAR(220) NOT NULL,`idx` VARCHAR(50) NOT NULL,`playtime` VARCHAR(20) NOT NULL,`from` VARCHAR(12) NOT NULL,`uptime` VARCHAR(12) NOT NULL)";
            Cursor cursor;
            // count(*) yields exactly one row whenever the query runs, so a non-null cursor with
            // rows means collect already exists and no CREATE is attempted.
            cursor = DatabaseUtil.rawQuery(db, "SELECT count(*) FROM collect", null);
            if(cursor != null && CursorUtil.getCount(cursor) > 0) {
                CursorUtil.closeCursor(cursor);
                DatabaseUtil.closeDatabase(db);
            }
            else {
                // record is created only after collect succeeds; if collect already exists, record
                // is not checked or created here.
                if(DatabaseUtil.execSql(db, cl, null)) {
                	if(DatabaseUtil.execSql(db, rl, null)) {
                        DatabaseUtil.closeDatabase(db);
                    }
                    else {
                        error = false;
                        AppRuntime.showToast("创建记录表失败!", false);
                        DatabaseUtil.closeDatabase(db);
                    }
            	}	
                else {
                    error = false;
                    AppRuntime.showToast("创建收藏表失败!", false);
                    DatabaseUtil.closeDatabase(db);
                }
            }
        }
        else {
            error = false;
            AppRuntime.showToast("打开数据库失败!", false);
        }
        return error;
    }
	
	/**
	 * Returns true if at least one row was added to the adapter, false with no toast when the
	 * table is empty or the query yields no cursor.
	 */
	public static boolean loadRecords(String dbPath, ListViewControl listView) {
        boolean error = true;
        SQLiteDatabase db = DatabaseUtil.openDatabase(dbPath, null);
        if (db != null) {
        	// uptime is VARCHAR, so DESC sorts as text; this matches time order only for
        	// fixed-width keys such as the 12-character ones getTimeKey gives.
        	String query = "SELECT * FROM record ORDER BY `uptime` DESC";
            Cursor cursor = DatabaseUtil.rawQuery(db, query, null);
            if(cursor != null && CursorUtil.getCount(cursor) > 0){
                while(CursorUtil.moveToNext(cursor)){
                	RecordItem item = new RecordItem();
                	item.videoId = CursorUtil.getString(cursor, "vid");
                	item.title = CursorUtil.getString(cursor, "title");
					item.image = CursorUtil.getString(cursor, "img");
					item.episodeName = CursorUtil.getString(cursor, "idx");
					item.playTime = CursorUtil.getString(cursor, "playtime");
					item.fromName = CursorUtil.getString(cursor, "from");
					listView.getAdapter().addItem(item, -1, true);
                }
                CursorUtil.closeCursor(cursor);
                DatabaseUtil.closeDatabase(db);
            }
            else {
                CursorUtil.closeCursor(cursor);
                DatabaseUtil.closeDatabase(db);
                error = false;
            }
        }
        else {
            error = false;
            AppRuntime.showToast("打开数据库失败!", false);
        }
        return error;
    }
	
	/**
	 * Returns "idx,playtime", e.g. "3,00:12:30", for the matching history row, or "" when none
	 * matches or the database cannot be opened.
	 */
	public static String getRecordPosition(String dbPath, String from, String vid) {
        String position = "";
        SQLiteDatabase db = DatabaseUtil.openDatabase(dbPath, null);
        if (db != null) {
        	String query = "SELECT * FROM record WHERE `vid`= '" + escapeSql(vid) + "' AND `from`= '" + escapeSql(from) + "' ORDER BY `uptime` DESC";;
            Cursor cursor = DatabaseUtil.rawQuery(db, query, null);
            if(cursor != null && CursorUtil.getCount(cursor) > 0){
            	String idx = "";
            	String playtime = "";
                // The loop keeps overwriting, so the result holds the last row read, which under
                // the DESC order is the row with the smallest uptime.
                while(CursorUtil.moveToNext(cursor)){
                	idx = CursorUtil.getString(cursor, "idx");
                	playtime = CursorUtil.getString(cursor, "playtime");
                }
                CursorUtil.closeCursor(cursor);
                DatabaseUtil.closeDatabase(db);
                position = idx + "," + playtime;
            }
            else {
                CursorUtil.closeCursor(cursor);
                DatabaseUtil.closeDatabase(db);
            }
        }
        else {
            AppRuntime.showToast("打开数据库失败!", false);
        }
        return position;
    }
	
	/**
	 * Same flow as loadRecords but for favourites, which carry no episode or play time.
	 */
	public static boolean loadCollects(String dbPath, ListViewControl listView) {
        boolean error = true;
        SQLiteDatabase db = DatabaseUtil.openDatabase(dbPath, null);
        if (db != null) {
        	String query = "SELECT * FROM collect ORDER BY `uptime` DESC";
            Cursor cursor = DatabaseUtil.rawQuery(db, query, null);
            if(cursor != null && CursorUtil.getCount(cursor) > 0){
                while(CursorUtil.moveToNext(cursor)){
                	CollectItem item = new CollectItem();
                	item.videoId = CursorUtil.getString(cursor, "vid");
                	item.title = CursorUtil.getString(cursor, "title");
                	item.image = CursorUtil.getString(cursor, "img");
                	item.fromName = CursorUtil.getString(cursor, "from");
                	listView.getAdapter().addItem(item, -1, true);
                }
                CursorUtil.closeCursor(cursor);
                DatabaseUtil.closeDatabase(db);
            }
            else {
                CursorUtil.closeCursor(cursor);
                DatabaseUtil.closeDatabase(db);
                error = false;
            }
        }
        else {
            error = false;
            AppRuntime.showToast("打库数据库失败!", false);
        }
        return error;
    }
	
	/**
	 * A favourite already present for this vid and from is left as it is, and the call still
	 * returns true; otherwise the row is inserted with bound parameters.
	 */
	public static boolean addCollect(String dbPath, String vid, String title, String img, String from, String uptime) {
        boolean error = true;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = DatabaseUtil.openDatabase(dbPath, null);
        if (db != null) {
            Cursor cursor = DatabaseUtil.rawQuery(db, "SELECT * FROM collect WHERE `vid`='" + escapeSql(vid) + "' AND `from`= '" + escapeSql(from) + "'", null);
            if(cursor != null && CursorUtil.getCount(cursor) > 0) {
            	// Duplicate path: no insert and no toast, error stays true.
            	CursorUtil.closeCursor(cursor);
            	DatabaseUtil.closeDatabase(db);
            }
            else {
            	CursorUtil.closeCursor(cursor);
            	String insert = "insert into collect(`vid`,`title`,`img`,`from`,`uptime`) values(?, ?, ?, ?, ?)";
                SQLiteStatement insertStmt = DatabaseUtil.compileStatement(db, insert, null);
                if(insertStmt != null) {
                	StatementUtil.bindString(insertStmt, 1, vid);
                    StatementUtil.bindString(insertStmt, 2, title);
                    StatementUtil.bindString(insertStmt, 3, img);
                    StatementUtil.bindString(insertStmt, 4, from);
                    StatementUtil.bindString(insertStmt, 5, uptime);
                    long trans = StatementUtil.executeInsert(insertStmt, null);
                    // An insert result of -1 is treated as failure and reported with a toast.
                    if(trans != -1) {
                    	DatabaseUtil.closeDatabase(db);
                    }
                    else {
                    	AppRuntime.showToast("收藏失败!", false);
                    	error = false;
                    	DatabaseUtil.closeDatabase(db);
                    }
                }	
                else {
                	DatabaseUtil.closeDatabase(db);
                    error = false;
                }
            }
        }
        else {
            error = false;
            AppRuntime.showToast("打库数据库失败!", false);
        }
        return error;
    }
	
	/**
	 * Upsert keyed on vid plus from: an existing row gets only idx, playtime and uptime updated,
	 * so title and img keep the values from the first insert.
	 */
	public static boolean saveRecord(String dbPath, String vid, String title, String img, String idx, String playtime, String from, String uptime) {
        boolean error = true;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = DatabaseUtil.openDatabase(dbPath, null);
        if (db != null) {
            Cursor cursor = DatabaseUtil.rawQuery(db, "SELECT * FROM record WHERE `vid`='" + escapeSql(vid) + "' AND `from`= '" + escapeSql(from) + "'", null);
            if(cursor != null && CursorUtil.getCount(cursor) > 0) {
            	// vid and from go into the WHERE text through escapeSql, while the three new
            	// values are bound as parameters 1 to 3 in the order they appear in SET.
            	String update = "UPDATE record SET `idx`= ?,`playtime`= ?,`uptime`= ? WHERE `vid`='" + escapeSql(vid) + "' AND `from`='" + escapeSql(from) + "'";
                SQLiteStatement updateStmt = DatabaseUtil.compileStatement(db, update, null);
                if(updateStmt != null) {
                	StatementUtil.bindString(updateStmt, 1, idx);
                    StatementUtil.bindString(updateStmt, 2, playtime);
                    StatementUtil.bindString(updateStmt, 3, uptime);
                    long trans = StatementUtil.executeUpdate(updateStmt, null);
                    if(trans != -1) {
                    	// The lookup cursor stays open until the update finishes and is closed on
                    	// each branch before the database.
                    	CursorUtil.closeCursor(cursor);
                    	DatabaseUtil.closeDatabase(db);
                    }
                    else {
                    	CursorUtil.closeCursor(cursor);
                        DatabaseUtil.closeDatabase(db);
                        error = false;
                    }
                }	
                else {
                    CursorUtil.closeCursor(cursor);
                    DatabaseUtil.closeDatabase(db);
                    error = false;
                }
            }
            else {
            	// No existing row: the lookup cursor is closed before a full seven-column insert.
            	CursorUtil.closeCursor(cursor);
            	String insert = "insert into record(`vid`,`title`,`img`,`idx`,`playtime`,`from`,`uptime`) values(?, ?, ?, ?, ?, ?, ?)";
                SQLiteStatement insertStmt = DatabaseUtil.compileStatement(db, insert, null);
                if(insertStmt != null) {
                	StatementUtil.bindString(insertStmt, 1, vid);
                    StatementUtil.bindString(insertStmt, 2, title);
                    StatementUtil.bindString(insertStmt, 3, img);
                    StatementUtil.bindString(insertStmt, 4, idx);
                    StatementUtil.bindString(insertStmt, 5, playtime);
                    StatementUtil.bindString(insertStmt, 6, from);
                    StatementUtil.bindString(insertStmt, 7, uptime);
                    long trans = StatementUtil.executeInsert(insertStmt, null);
                    if(trans != -1) {
                    	DatabaseUtil.closeDatabase(db);
                    }
                    else {
                    	DatabaseUtil.closeDatabase(db);
                        error = false;
                    }
                }	
                else {
                	DatabaseUtil.closeDatabase(db);
                    error = false;
                }
            }
        }
        else {
            error = false;
            AppRuntime.showToast("打库数据库失败!", false);
        }
        return error;
    }
	
	/**
	 * Here the flag starts false and becomes true only once the delete statement runs without
	 * returning -1.
	 */
	public static boolean deleteCollect(String dbPath, String from, String vid) {
        boolean error = false;
        SQLiteDatabase db = DatabaseUtil.openDatabase(dbPath, null);
        if (db != null) {
        	SQLiteStatement deleteStmt;
        	// Only when both from and vid are empty is every favourite deleted; if just one is
        	// empty, the WHERE form matches rows whose column equals "".
        	if (from.equals("") && vid.equals("")) {
        		String delete = "DELETE FROM collect";
        		deleteStmt = DatabaseUtil.compileStatement(db, delete, null);
        	}
        	else {
        		String delete = "DELETE FROM collect WHERE `vid`= ? AND `from`= ?";
                deleteStmt = DatabaseUtil.compileStatement(db, delete, null);
                StatementUtil.bindString(deleteStmt, 1, vid);
                StatementUtil.bindString(deleteStmt, 2, from);
        	}
            if(deleteStmt != null) {
                long trans = StatementUtil.executeUpdate(deleteStmt, null);
                if(trans != -1) {
                	error = true;
                    DatabaseUtil.closeDatabase(db);
                }
                else {
                	DatabaseUtil.closeDatabase(db);
                }
            }	
            else {
                DatabaseUtil.closeDatabase(db);
            }
        }
        else {
            AppRuntime.showToast("打库数据库失败!", false);
        }
        return error;
    }
	
	/**
	 * Mirrors deleteCollect for the history table, including the clear-all case when both keys are
	 * empty.
	 */
	public static boolean deleteRecord(String dbPath, String from, String vid) {
        boolean error = false;
        SQLiteDatabase db = DatabaseUtil.openDatabase(dbPath, null);
        if (db != null) {
        	SQLiteStatement deleteStmt;
        	if (from.equals("") && vid.equals("")) {
        		String delete = "DELETE FROM record";
        		deleteStmt = DatabaseUtil.compileStatement(db, delete, null);
        	}
        	else {
        		String delete = "DELETE FROM record WHERE `vid`= ? AND `from`= ?";
                deleteStmt = DatabaseUtil.compileStatement(db, delete, null);
                StatementUtil.bindString(deleteStmt, 1, vid);
                StatementUtil.bindString(deleteStmt, 2, from);
        	}
            if(deleteStmt != null) {
                long trans = StatementUtil.executeUpdate(deleteStmt, null);
                if(trans != -1) {
                	error = true;
                    DatabaseUtil.closeDatabase(db);
                }
                else {
                	DatabaseUtil.closeDatabase(db);
                }
            }	
            else {
                DatabaseUtil.closeDatabase(db);
            }
        }
        else {
            AppRuntime.showToast("打库数据库失败!", false);
        }
        return error;
    }
	
	/**
	 * True only when at least one favourite row matches the vid and from pair; an open failure
	 * shows a toast and returns false.
	 */
	public static boolean isCollected(String dbPath, String from, String vid) {
        boolean se = false;
        SQLiteDatabase db = DatabaseUtil.openDatabase(dbPath, null);
        if (db != null) {
            Cursor cursor = DatabaseUtil.rawQuery(db, "SELECT * FROM collect WHERE `vid`= '" + escapeSql(vid) + "' AND `from`= '" + escapeSql(from) + "'", null);
            if(cursor != null && CursorUtil.getCount(cursor) > 0) {
                CursorUtil.closeCursor(cursor);
                DatabaseUtil.closeDatabase(db);
                se = true;
            }
            else {
            	CursorUtil.closeCursor(cursor);
                DatabaseUtil.closeDatabase(db);
            }
        }
        else {
            AppRuntime.showToast("打库数据库失败!", false);
        }
        return se;
    }
}
