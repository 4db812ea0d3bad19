/*
 * Mutable holder of four string fields, each empty by default.
 */
package app.com;

public class CollectItem {
	public String videoId = "";
	public String title = "";
	public String image = "";
	public String fromName = "";
}
