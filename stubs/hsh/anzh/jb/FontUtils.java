/*
 * Stand-in for the VolDev (火山) Android runtime's font helper (hsh.anzh.jb.FontUtils):
 * the typeface of a font family index (0 default, 1 sans serif, 2 serif, 3 monospace).
 */
package hsh.anzh.jb;

import android.graphics.Typeface;

public class FontUtils {
	public static Typeface getTypeface(int family) {
		switch (family) {
		case 1: return Typeface.SANS_SERIF;
		case 2: return Typeface.SERIF;
		case 3: return Typeface.MONOSPACE;
		default: return Typeface.DEFAULT;
		}
	}
}
