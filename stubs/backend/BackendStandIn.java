/*
 * Stand-in for the app's backend (the server behind the init URL), which can't be had: a small HTTP server on
 * 127.0.0.1 that serves the catalogue in catalogue.json beside it (its sources, each with its own categories). It
 * answers the config JSON (from.php), the category list pages ([pg] paging) and detail pages that the sources' regexes
 * scrape, search.php, tv.php and the play API (play.php), and draws a small cover image for each video.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;

public class BackendStandIn {
	public static final String KEY = "999";
	private final JSONObject catalogue;
	private final HttpServer server;
	private final String host;

	private BackendStandIn(int port) throws IOException {
		try (InputStream in = BackendStandIn.class.getResourceAsStream("catalogue.json")) {
			catalogue = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IOException("catalogue.json: " + e);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		host = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", this::handle);
		server.start();
	}

	// Starts the stand-in on the port (0: a free one)
	public static BackendStandIn start(int port) throws IOException {
		return new BackendStandIn(port);
	}

	public String host() {
		return host;
	}

	// The init URL the app reads its configuration from
	public String initUrl() {
		return host + "/api/from.php?key=" + KEY;
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> params = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = query(exchange);
		byte[] body;
		String type = "text/html; charset=utf-8";
		int status = 200;
		try {
			if (path.equals("/api/from.php")) {
				body = config().toString().getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/api/search.php")) {
				body = search(q.get("wd"), q.get("pinyin")).toString().getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/api/tv.php")) {
				body = channels().toString().getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/api/play.php")) {
				body = play(q.get("pid")).getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/vod/list.html")) {
				body = listPage(Integer.parseInt(q.get("cat")), Integer.parseInt(q.get("type")), Integer.parseInt(q.get("pg"))).getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith("/vod/detail/")) {
				body = detailPage(path.substring("/vod/detail/".length()).replace(".html", "")).getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith("/img/")) {
				body = cover(path);
				type = "image/png";
			} else {
				status = 404;
				body = "not found".getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 404;
			body = ("not found: " + e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static JSONObject indexed(Iterable<?> values) throws Exception {
		JSONObject object = new JSONObject();
		int i = 0;
		for (Object value : values) {
			object.put(String.valueOf(i++), value);
		}
		return object;
	}

	// Each source lists the catalogue's categories it names; its list addresses carry their index in the catalogue
	private JSONObject config() throws Exception {
		JSONObject categories = catalogue.getJSONObject("categories");
		JSONObject sources = catalogue.getJSONObject("sources");
		JSONObject data = new JSONObject()
				.put("host", indexed(java.util.Collections.singletonList(host)))
				.put("list", indexed(sourceNames()))
				.put("msg", catalogue.getString("msg"));
		for (String source : sourceNames()) {
			JSONObject list = new JSONObject();
			JSONArray names = sources.getJSONArray(source);
			for (int n = 0; n < names.length(); n++) {
				String name = names.getString(n);
				int c = 0;
				while (!categories.names().getString(c).equals(name)) {
					c++;
				}
				JSONArray types = categories.getJSONArray(name);
				JSONObject typeNames = new JSONObject();
				JSONObject addresses = new JSONObject();
				for (int t = 0; t < types.length(); t++) {
					typeNames.put(String.valueOf(t), types.getString(t));
					addresses.put(String.valueOf(t), host + "/vod/list.html?cat=" + c + "&type=" + t + "&pg=[pg]");
				}
				list.put(name, new JSONObject().put("类型", typeNames).put("地址", addresses));
			}
			data.put(source, new JSONObject()
				.put("host", host).put("patch", "/api/play.php").put("info", host + "/vod/detail/[vid].html")
				.put("cookie", "").put("image", "true").put("list", list)
				.put("reg_list", "<a href=\"/vod/detail/(\\w+)\\.html\" title=\"([^\"]+)\"><img data-src=\"([^\"]+)\"></a><span class=\"sub\">([^<]*)</span>")
				.put("reg_px", "1,2,3,4")
				.put("reg_img", "类型：([^<]*)<|0")
				.put("reg_content", "更新：([^<]*)<|0")
				.put("reg_update", "<img class=\"poster\" src=\"([^\"]+)\">|0")
				.put("reg_from_list", "<div class=\"desc\">([\\s\\S]*?)</div>|0")
				.put("reg_play_list", "<h3 class=\"from\">([^<]+)</h3>")
				.put("reg_title", "<ul class=\"playlist\">([\\s\\S]*?)</ul>")
				.put("reg_play_id", "<a href=\"/play/(\\w+)\">([^<]+)</a>"));
		}
		return new JSONObject().put("code", 200).put("data", data);
	}

	private java.util.List<String> sourceNames() throws Exception {
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (Iterator<String> it = catalogue.getJSONObject("sources").keys(); it.hasNext();) {
			names.add(it.next());
		}
		return names;
	}

	private JSONArray videos() throws Exception {
		return catalogue.getJSONArray("videos");
	}

	private String listPage(int category, int type, int page) throws Exception {
		JSONObject categories = catalogue.getJSONObject("categories");
		String name = categories.names().getString(category);
		String typeName = categories.getJSONArray(name).getString(type);
		int size = catalogue.getInt("pageSize");
		StringBuilder html = new StringBuilder("<html><body><ul class=\"list\">\n");
		int match = 0;
		for (int i = 0; i < videos().length(); i++) {
			JSONObject v = videos().getJSONObject(i);
			if (!v.getString("category").equals(name) || (type > 0 && !v.getString("type").equals(typeName))) {
				continue;
			}
			if (match++ / size == page - 1) {
				html.append("<li class=\"item\"><a href=\"/vod/detail/").append(v.getString("vid")).append(".html\" title=\"")
						.append(v.getString("title")).append("\"><img data-src=\"/img/").append(v.getString("vid"))
						.append(".png\"></a><span class=\"sub\">").append(v.getString("sub")).append("</span></li>\n");
			}
		}
		return html.append("</ul></body></html>").toString();
	}

	private JSONObject video(String vid) throws Exception {
		for (int i = 0; i < videos().length(); i++) {
			if (videos().getJSONObject(i).getString("vid").equals(vid)) {
				return videos().getJSONObject(i);
			}
		}
		throw new IllegalArgumentException("no video " + vid);
	}

	private String detailPage(String vid) throws Exception {
		JSONObject v = video(vid);
		StringBuilder html = new StringBuilder("<html><body>\n<h1>").append(v.getString("title")).append("</h1>\n")
				.append("<p class=\"type\">类型：").append(v.getString("type")).append("</p>\n")
				.append("<p class=\"update\">更新：").append(v.getString("update")).append("</p>\n")
				.append("<img class=\"poster\" src=\"/img/").append(vid).append(".png\">\n")
				.append("<div class=\"desc\">").append(v.getString("content")).append("</div>\n");
		JSONArray sources = v.getJSONArray("sources");
		for (int s = 0; s < sources.length(); s++) {
			html.append("<h3 class=\"from\">").append(sources.getJSONObject(s).getString("name")).append("</h3><ul class=\"playlist\">");
			JSONArray episodes = sources.getJSONObject(s).getJSONArray("episodes");
			for (int e = 0; e < episodes.length(); e++) {
				html.append("<li><a href=\"/play/").append(episodes.getJSONArray(e).getString(0)).append("\">")
						.append(episodes.getJSONArray(e).getString(1)).append("</a></li>");
			}
			html.append("</ul>\n");
		}
		return html.append("</body></html>").toString();
	}

	// Videos whose title holds wd, or whose initials start with pinyin
	private JSONArray search(String wd, String pinyin) throws Exception {
		JSONArray found = new JSONArray();
		for (int i = 0; i < videos().length(); i++) {
			JSONObject v = videos().getJSONObject(i);
			boolean byTitle = wd != null && !wd.isEmpty() && v.getString("title").contains(wd);
			boolean byInitials = pinyin != null && !pinyin.isEmpty() && v.getString("pinyin").startsWith(pinyin.toUpperCase());
			if (byTitle || byInitials) {
				found.put(new JSONObject().put("vid", v.getString("vid")).put("title", v.getString("title"))
						.put("img", "/img/" + v.getString("vid") + ".png").put("from", sourceNames().get(0)));
			}
		}
		return found;
	}

	private JSONArray channels() throws Exception {
		JSONArray channels = catalogue.getJSONArray("channels");
		JSONArray out = new JSONArray();
		for (int i = 0; i < channels.length(); i++) {
			out.put(new JSONObject().put("name", channels.getJSONObject(i).getString("name")).put("urls", host + channels.getJSONObject(i).getString("path")));
		}
		return out;
	}

	// The play addresses of an episode id, or an error text for an unknown one
	private String play(String pid) throws Exception {
		for (int i = 0; i < videos().length(); i++) {
			JSONArray sources = videos().getJSONObject(i).getJSONArray("sources");
			for (int s = 0; s < sources.length(); s++) {
				JSONArray episodes = sources.getJSONObject(s).getJSONArray("episodes");
				for (int e = 0; e < episodes.length(); e++) {
					if (episodes.getJSONArray(e).getString(0).equals(pid)) {
						String media = host + "/media/" + pid;
						return new JSONObject().put("url", media + ".mp4").put("url2", media + "-2.mp4").put("url3", media + "-3.mp4")
								.put("Referer", host + "/").toString();
					}
				}
			}
		}
		return "错误：剧集不存在 " + pid;
	}

	private byte[] cover(String path) throws IOException {
		BufferedImage image = new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB);
		Color color = new Color(path.hashCode() & 0xFFFFFF);
		for (int y = 0; y < 60; y++) {
			for (int x = 0; x < 40; x++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
