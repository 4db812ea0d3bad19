/*
 * Stand-in for the VolDev (火山) Android runtime's display unit helper (hsh.anzh.jb.DisplayUtil):
 * converts a size in pixels to density-independent units.
 */
package hsh.anzh.jb;

public class DisplayUtil {
	public static double pxToDp(double px) {
		return px / AppRuntime.getResources().getDisplayMetrics().density;
	}
}
