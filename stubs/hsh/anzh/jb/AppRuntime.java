/*
 * Stand-in for the VolDev (火山) Android runtime's application object (hsh.anzh.jb.AppRuntime):
 * the application context, its resources, and toasts posted from any thread.
 */
package hsh.anzh.jb;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class AppRuntime {
	private static Context appContext;

	public static void setAppContext(Context context) {
		appContext = context.getApplicationContext();
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static Resources getResources() {
		return appContext.getResources();
	}

	public static void showToast(final String text, final boolean longDuration) {
		Runnable show = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(appContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			}
		};
		if (ThreadUtils.sIsUiThread()) {
			show.run();
		} else {
			ThreadUtils.sRunOnUiThread(show);
		}
	}
}
