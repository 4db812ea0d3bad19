/*
 * Stand-in for the VolDev (火山) Java runtime's text helper (hsh.Java.jb.StringUtil).
 */
package hsh.Java.jb;

import java.nio.charset.StandardCharsets;

public class StringUtil {
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	// UTF-8 text of the bytes; "" for none
	public static String bytesToString(byte[] bytes) {
		return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
	}

	// The integer a text starts with; 0 when it has none
	public static int parseIntSafe(String text) {
		if (text == null) {
			return 0;
		}
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("^\\s*[-+]?\\d+").matcher(text);
		if (!m.find()) {
			return 0;
		}
		try {
			return Integer.parseInt(m.group().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static String repeat(String text, int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			sb.append(text);
		}
		return sb.toString();
	}

	// The last count characters
	public static String takeTail(String text, int count) {
		if (count <= 0) {
			return "";
		}
		return count >= text.length() ? text : text.substring(text.length() - count);
	}

	public static String replaceRegex(String text, String regex, String replacement, boolean ignoreCase) {
		return java.util.regex.Pattern.compile(regex, ignoreCase ? java.util.regex.Pattern.CASE_INSENSITIVE : 0).matcher(text).replaceAll(replacement);
	}
}
