package app.com;

import hsh.anzh.jb.rg_n10272;
import hsh.anzh.jb.rg_n47;

public class ScreenScaleUtil {
	// Scales a value given on a 1000-unit wide grid to the screen width
	static public double scaleToScreenWidth(double value) {
		return rg_n10272.rg_n10319((rg_n47.rg_n97().getDisplayMetrics().widthPixels / 1000.0) * value);
	}
	static public int scaleToScreenWidthInt(double value){
		value = ((rg_n47.rg_n97().getDisplayMetrics().widthPixels / 1000.0) * value);
		return (int) value;
	}
}
