/*
 * Stand-in for the VolDev (火山) Java runtime's JSON object reader (hsh.Java.gn.JSON.JsonObjectParser), on org.json.
 */
package hsh.Java.gn.JSON;

import org.json.JSONObject;

public class JsonObjectParser {
	// null when the text is not a JSON object
	public static JSONObject parseObject(String text) {
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			return null;
		}
	}
}
