/*
 * Stand-in for the VolDev (火山) Java runtime's JSON array reader (hsh.Java.gn.JSON.JsonArrayParser), on org.json.
 */
package hsh.Java.gn.JSON;

import org.json.JSONArray;

public class JsonArrayParser {
	// null when the text is not a JSON array
	public static JSONArray parseArray(String text) {
		try {
			return new JSONArray(text);
		} catch (Exception e) {
			return null;
		}
	}
}
