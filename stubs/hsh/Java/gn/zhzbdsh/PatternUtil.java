/*
 * Stand-in for the VolDev (火山) Java runtime's regex compiler (hsh.Java.gn.zhzbdsh.PatternUtil).
 */
package hsh.Java.gn.zhzbdsh;

import java.util.regex.Pattern;

public class PatternUtil {
	// Pattern.compile with its flags; a bad pattern matches nothing
	public static Pattern compile(String regex, int flags) {
		try {
			return Pattern.compile(regex, flags);
		} catch (Exception e) {
			return Pattern.compile("(?!)");
		}
	}
}
