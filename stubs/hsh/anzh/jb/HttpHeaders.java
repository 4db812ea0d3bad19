/*
 * Stand-in for the VolDev (火山) Android runtime's request header list (hsh.anzh.jb.HttpHeaders).
 */
package hsh.anzh.jb;

import java.util.HashMap;

public class HttpHeaders {
	private final HashMap<String, String> headers = new HashMap<String, String>();

	public void put(String name, String value) {
		headers.put(name, value);
	}

	public HashMap<String, String> toMap() {
		return new HashMap<String, String>(headers);
	}
}
