/*
 * Stand-in for the VolDev (火山) Android runtime's shared preferences helper (hsh.anzh.jb.PrefsUtil).
 */
package hsh.anzh.jb;

import android.content.SharedPreferences;

public class PrefsUtil {
	public static SharedPreferences.Editor edit(SharedPreferences prefs, boolean clear) {
		SharedPreferences.Editor editor = prefs.edit();
		return clear ? editor.clear() : editor;
	}

	public static String getString(SharedPreferences prefs, String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}
}
