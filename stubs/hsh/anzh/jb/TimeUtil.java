/*
 * Stand-in for the VolDev (火山) Android runtime's clock (hsh.anzh.jb.TimeUtil).
 */
package hsh.anzh.jb;

import android.os.SystemClock;

public class TimeUtil {
	// Milliseconds: of the system clock, or since boot when wallClock is false
	public static long now(boolean wallClock) {
		return wallClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
	}
}
