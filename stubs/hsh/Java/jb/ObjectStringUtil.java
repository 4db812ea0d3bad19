/*
 * Stand-in for the VolDev (火山) Java runtime's object-to-text helper (hsh.Java.jb.ObjectStringUtil).
 */
package hsh.Java.jb;

public class ObjectStringUtil {
	// "" for null
	public static String toStringValue(Object value) {
		return value == null ? "" : String.valueOf(value);
	}
}
