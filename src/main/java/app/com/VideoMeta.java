package app.com;

public class VideoMeta {
	public String videoTitle = "";
	public String videoUrl = "";
	public String coverImageUrl = "";
	public String summaryText = "";
}
