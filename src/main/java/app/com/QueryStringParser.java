/*
 * Parses an ampersand-separated query string into a map of URL-decoded values, which getParam then
 * reads by key.
 */
package app.com;

import hsh.Java.helpers.StringMapUtil;
import hsh.Java.helpers.UrlDecodeUtil;

import java.util.HashMap;

public class QueryStringParser {
	protected HashMap<String, String> params = new HashMap<String, String>();

	// Splits "k1=v1&k2=v2" into URL-decoded pairs; returns false when nothing was parsed
	public boolean parseQuery(String queryString, int expectedCount) {
		boolean resultValid = false;
		String[] queryParts = VideoStore.safeSplit(queryString, "&", 0);
		int partCount = queryParts.length;
		if (partCount > 0) {
			// The map is replaced only when the split gives at least one part, so otherwise
			// earlier params stay; expectedCount only sets initial capacity.
			params = new HashMap<String, String>(expectedCount);
			for (int i = 0; i < partCount; i++) {
				String[] kv = VideoStore.safeSplit(queryParts[i], "=", -1);
				// Parts that split into fewer than two pieces are skipped, and only the second
				// piece becomes the value.
				if (kv.length > 1) {
					String key = kv[0];
					String val = UrlDecodeUtil.decodeQuietly(kv[1], "UTF-8");
					StringMapUtil.putQuietly(params, key, val);
				}
			}
			resultValid = params.size() > 0;
		}
		return resultValid;
	}

	public String getParam(String name) {
		return params.get(name);
	}
}
