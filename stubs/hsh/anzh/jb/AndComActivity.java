/*
 * Stand-in for the VolDev (火山) Android runtime's activity (hsh.anzh.jb.AndComActivity) and its static helpers:
 * start a new activity, close one, its transition, keep the screen on.
 */
package hsh.anzh.jb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

public class AndComActivity extends Activity {
	public static void sStartNewActivity(Context context, Class<?> activityClass, Object[] extras, int requestCode, int flags) {
		Intent intent = new Intent(context, activityClass);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void closeActivity(Activity activity) {
		activity.finish();
	}

	public static void setTransitionAnimation(Activity activity, int type) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public static void setKeepScreenOn(Activity activity, boolean keepOn) {
		if (keepOn) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
}
