/*
 * Stand-in for danikula's AndroidVideoCache proxy (com.danikula.videocache.HttpProxyCacheServer), which no registry
 * serves: a proxy on 127.0.0.1 that fetches a url once into a cache file while serving it, and reports how much of
 * it is cached to the url's listeners.
 */
package com.danikula.videocache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpProxyCacheServer {
	private final File cacheDirectory;
	private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<String, List<CacheListener>>();
	private ServerSocket serverSocket;

	private HttpProxyCacheServer(File cacheDirectory) {
		this.cacheDirectory = cacheDirectory;
		cacheDirectory.mkdirs();
		try {
			serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
			Thread acceptor = new Thread(this::acceptLoop, "video-cache-proxy");
			acceptor.setDaemon(true);
			acceptor.start();
		} catch (IOException e) {
			serverSocket = null;
		}
	}

	private File cacheFile(String url) {
		return new File(cacheDirectory, Integer.toHexString(url.hashCode()) + ".cache");
	}

	public boolean isCached(String url) {
		return cacheFile(url).exists();
	}

	// The proxy's url for a url; the url itself when the proxy is not running
	public String getProxyUrl(String url) {
		// Unlike the library, which hands back a file uri for a url that is already cached, this
		// stub gives the proxy url whenever its server socket opened.
		if (serverSocket == null) {
			return url;
		}
		try {
			return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
		} catch (IOException e) {
			return url;
		}
	}

	public void registerCacheListener(CacheListener listener, String url) {
		List<CacheListener> list = listeners.get(url);
		if (list == null) {
			list = new CopyOnWriteArrayList<CacheListener>();
			listeners.put(url, list);
		}
		list.add(listener);
	}

	public void unregisterCacheListener(CacheListener listener) {
		for (List<CacheListener> list : listeners.values()) {
			list.remove(listener);
		}
	}

	public void shutdown() {
		try {
			if (serverSocket != null) {
				serverSocket.close();
			}
		} catch (IOException e) {
		}
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket client = serverSocket.accept();
				new Thread(() -> serve(client)).start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket client) {
		try (Socket socket = client) {
			InputStream in = socket.getInputStream();
			StringBuilder line = new StringBuilder();
			int b;
			while ((b = in.read()) != -1 && b != '\n') {
				line.append((char) b);
			}
			String url = URLDecoder.decode(line.toString().split(" ")[1].substring(1), "UTF-8");
			File file = cacheFile(url);
			if (!file.exists()) {
				fetch(url, file);
			}
			OutputStream out = socket.getOutputStream();
			// This stub always answers 200 with the whole file, while the library also honours
			// Range requests with a 206 partial reply.
			out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + file.length() + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
			try (FileInputStream data = new FileInputStream(file)) {
				copy(data, out, -1, null, url);
			}
		} catch (Exception e) {
		}
	}

	private void fetch(String url, File file) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		File partial = new File(file.getPath() + ".download");
		try (InputStream data = conn.getInputStream(); FileOutputStream out = new FileOutputStream(partial)) {
			copy(data, out, conn.getContentLength(), partial, url);
		}
		partial.renameTo(file);
		for (CacheListener listener : listeners.getOrDefault(url, new CopyOnWriteArrayList<CacheListener>())) {
			listener.onCacheAvailable(file, url, 100);
		}
	}

	private void copy(InputStream in, OutputStream out, long total, File cacheFile, String url) throws IOException {
		byte[] buffer = new byte[8192];
		long done = 0;
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
			done += n;
			if (cacheFile != null && total > 0 && done < total) {
				for (CacheListener listener : listeners.getOrDefault(url, new CopyOnWriteArrayList<CacheListener>())) {
					listener.onCacheAvailable(cacheFile, url, (int) (done * 100 / total));
				}
			}
		}
	}

	public static class Builder {
		private File cacheDirectory;

		public Builder(Context context) {
			cacheDirectory = new File(context.getCacheDir(), "video-cache");
		}

		public Builder cacheDirectory(File directory) {
			if (directory != null) {
				cacheDirectory = directory;
			}
			return this;
		}

		/**
		 * The size is ignored here, while the library's builder keeps the cache under this many
		 * bytes by deleting the least recently used files.
		 */
		public Builder maxCacheSize(long bytes) {
			return this;
		}

		public HttpProxyCacheServer build() {
			return new HttpProxyCacheServer(cacheDirectory);
		}
	}
}
