/*
 * Mutable holder of six string fields, each empty by default.
 */
package app.com;

public class RecordItem {
	public String videoId = "";
	public String title = "";
	public String image = "";
	public String episodeName = "";
	public String playTime = "";
	public String fromName = "";
}
