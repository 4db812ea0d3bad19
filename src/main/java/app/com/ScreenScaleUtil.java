package app.com;

import hsh.anzh.jb.DisplayUtil;
import hsh.anzh.jb.AppRuntime;

public class ScreenScaleUtil {
	// Scales a value given on a 1000-unit wide grid to the screen width
	static public double scaleToScreenWidth(double value) {
		return DisplayUtil.pxToDp((AppRuntime.getResources().getDisplayMetrics().widthPixels / 1000.0) * value);
	}
	/**
	 * Same scaling in raw pixels, truncated: width 1080 and value 500 give 540.
	 */
	static public int scaleToScreenWidthInt(double value){
		value = ((AppRuntime.getResources().getDisplayMetrics().widthPixels / 1000.0) * value);
		return (int) value;
	}
}
