/*
 * Stand-in for the HP-Socket Android binding's HTTP server (com.voldev.hpsocket.Http.HPHttpServer), a native library
 * no registry serves: an HTTP/1.1 server on java.net sockets. It parses each request and calls the listener in
 * HP-Socket's order (message begin, request line, headers, headers complete, body, message complete; parse error on
 * a bad request) and answers the calls the project's server classes make.
 */
package com.voldev.hpsocket.Http;

import com.voldev.hpsocket.HPCookies;
import com.voldev.hpsocket.Server.HPServerBaseApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;

public class HPHttpServer extends HPServerBaseApi {
	// HP-Socket's URL fields (EnHttpUrlField)
	public static final int HUF_SCHEMA = 0, HUF_HOST = 1, HUF_PORT = 2, HUF_PATH = 3, HUF_QUERY = 4, HUF_FRAGMENT = 5, HUF_USERINFO = 6;
	private HPHttpServerListener httpListener;
	private final ConcurrentHashMap<Integer, Request> requests = new ConcurrentHashMap<Integer, Request>();

	private static class Request {
		String method;
		URI uri;
		boolean keepAlive;
	}

	/**
	 * The useSsl argument is ignored, so this stub always serves plain HTTP without TLS; HP-Socket
	 * itself also offers SSL HTTP servers.
	 */
	public HPHttpServer(boolean useSsl) {
	}

	public void setHttpServerListener(HPHttpServerListener listener) {
		httpListener = listener;
	}

	@Override
	protected void onConnection(int connId, InputStream in) throws IOException {
		while (true) {
			String requestLine = readLine(in);
			if (requestLine == null) {
				return;
			}
			if (requestLine.isEmpty()) {
				continue;
			}
			String[] parts = requestLine.split(" ");
			Request request = new Request();
			try {
				if (parts.length != 3 || !parts[2].startsWith("HTTP/")) {
					throw new IllegalArgumentException("invalid request line");
				}
				request.method = parts[0];
				request.uri = new URI(parts[1]);
			} catch (Exception e) {
				httpListener.OnParseError(connId, 400, "Bad Request: " + requestLine);
				return;
			}
			request.keepAlive = parts[2].equals("HTTP/1.1");
			requests.put(connId, request);
			httpListener.OnMessageBegin(connId);
			httpListener.OnRequestLine(connId, request.method, parts[1]);
			int contentLength = 0;
			String line;
			while ((line = readLine(in)) != null && !line.isEmpty()) {
				int colon = line.indexOf(':');
				if (colon <= 0) {
					httpListener.OnParseError(connId, 400, "Bad Request: " + line);
					return;
				}
				String name = line.substring(0, colon).trim();
				String value = line.substring(colon + 1).trim();
				if (name.equalsIgnoreCase("Content-Length")) {
					contentLength = Integer.parseInt(value);
				}
				if (name.equalsIgnoreCase("Connection")) {
					request.keepAlive = value.equalsIgnoreCase("keep-alive");
				}
				httpListener.OnHeader(connId, name, value);
			}
			if (line == null) {
				return;
			}
			httpListener.OnHeadersComplete(connId);
			// Only a Content-Length body is read. This stub does not decode chunked transfer
			// encoding and never raises OnChunkHeader, OnChunkComplete or OnUpgrade, while
			// HP-Socket's HTTP parser raises them for chunked bodies and upgrade requests.
			if (contentLength > 0) {
				byte[] body = in.readNBytes(contentLength);
				if (receiveListener != null) {
					receiveListener.OnReceive(connId, body);
				}
				httpListener.OnBody(connId, body);
			}
			httpListener.OnMessageComplete(connId);
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1) {
			if (b == '\n') {
				break;
			}
			if (b != '\r') {
				line.write(b);
			}
		}
		if (b == -1 && line.size() == 0) {
			return null;
		}
		return line.toString(StandardCharsets.UTF_8.name());
	}

	public boolean TSendResponse(int connId, int statusCode, String desc, HPCookies[] cookies, byte[] body) {
		Request request = requests.get(connId);
		byte[] content = body == null ? new byte[0] : body;
		StringBuilder head = new StringBuilder();
		head.append("HTTP/1.1 ").append(statusCode).append(' ').append(desc).append("\r\n");
		head.append("Content-Type: text/html; charset=utf-8\r\n");
		head.append("Content-Length: ").append(content.length).append("\r\n");
		head.append("Connection: ").append(request != null && request.keepAlive ? "keep-alive" : "close").append("\r\n");
		if (cookies != null) {
			for (HPCookies cookie : cookies) {
				head.append("Set-Cookie: ").append(cookie.name).append('=').append(cookie.value).append("\r\n");
			}
		}
		head.append("\r\n");
		byte[] headBytes = head.toString().getBytes(StandardCharsets.UTF_8);
		byte[] response = new byte[headBytes.length + content.length];
		System.arraycopy(headBytes, 0, response, 0, headBytes.length);
		System.arraycopy(content, 0, response, headBytes.length, content.length);
		return send(connId, response);
	}

	public boolean TRelease(int connId) {
		requests.remove(connId);
		return closeConnection(connId, 0);
	}

	public String TGetMethod(int connId) {
		Request request = requests.get(connId);
		return request == null ? "" : request.method;
	}

	public boolean TIsKeepAlive(int connId) {
		Request request = requests.get(connId);
		return request != null && request.keepAlive;
	}

	// The raw (still encoded) URL field of the connection's request; null when absent
	public String TGetUrlField(int connId, int field) {
		Request request = requests.get(connId);
		if (request == null) {
			return null;
		}
		URI uri = request.uri;
		switch (field) {
		case HUF_SCHEMA: return uri.getScheme();
		case HUF_HOST: return uri.getHost();
		case HUF_PORT: return uri.getPort() == -1 ? null : String.valueOf(uri.getPort());
		case HUF_PATH: return uri.getRawPath();
		case HUF_QUERY: return uri.getRawQuery();
		case HUF_FRAGMENT: return uri.getRawFragment();
		case HUF_USERINFO: return uri.getRawUserInfo();
		default: return null;
		}
	}

	public boolean TDestroy(boolean wait) {
		requests.clear();
		return TStop();
	}
}
