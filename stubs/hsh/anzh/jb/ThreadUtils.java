/*
 * Stand-in for the VolDev (火山) Android runtime's thread helper (hsh.anzh.jb.ThreadUtils):
 * the UI-thread check and hand-off the controls use, and the app's shared preferences.
 */
package hsh.anzh.jb;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
	private static final Handler uiHandler = new Handler(Looper.getMainLooper());

	public static boolean sIsUiThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static void sRunOnUiThread(Runnable action) {
		uiHandler.post(action);
	}

	public static SharedPreferences getPrefs(String name, boolean privateMode) {
		return AppRuntime.getAppContext().getSharedPreferences(name, privateMode ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
	}
}
