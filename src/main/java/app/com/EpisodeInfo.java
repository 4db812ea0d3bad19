package app.com;

public class EpisodeInfo {
	public String episodeTitle = "";
	public String episodeUrl = "";
	public String episodeId = "";
	public String episodeCover = "";
	public String episodeDuration = "";
	public String episodeStatus = "";
}
