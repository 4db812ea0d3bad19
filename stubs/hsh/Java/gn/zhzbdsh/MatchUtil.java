/*
 * Stand-in for the VolDev (火山) Java runtime's regex match reader (hsh.Java.gn.zhzbdsh.MatchUtil).
 */
package hsh.Java.gn.zhzbdsh;

import java.util.regex.Matcher;

public class MatchUtil {
	// The text of a group of the current match; "" when the group is missing or did not take part
	public static String group(Matcher matcher, int group) {
		try {
			String text = matcher.group(group);
			return text == null ? "" : text;
		} catch (Exception e) {
			return "";
		}
	}
}
