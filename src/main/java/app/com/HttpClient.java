/*
 * Runs each HTTP request on a new thread and hands its outcome to one shared listener on the UI
 * thread, tagged with the caller's request id. The listener field is read and written under the
 * instance lock, so whichever listener is set when the answer arrives receives it. A failed
 * request still reaches the listener, with status -1, a null body and the exception's text as the
 * error. A completed one gives an empty error. loadBitmap is a separate blocking download that
 * does not use the listener.
 */
package app.com;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import hsh.anzh.jb.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

// Asynchronous HTTP requests; each answer reaches the response listener on the UI thread with its request id
public class HttpClient {
	private ResponseListener responseListener;

	public void setResponseListener(ResponseListener listener, int tag) {
		synchronized (this) {
			responseListener = listener;
		}
	}

	// method 0 is GET, else POST with body
	public void sendRequest(final String url, final int method, final byte[] body, final String contentType, final HashMap<String, String> headers,
			final boolean followRedirects, final String cookie, final int retries, final int timeout, final int requestId) {
		new Thread(() -> {
			int status = -1;
			byte[] data = null;
			String finalUrl = url;
			String error = "";
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(timeout);
				conn.setReadTimeout(timeout);
				conn.setInstanceFollowRedirects(followRedirects);
				if (headers != null) {
					for (Map.Entry<String, String> header : headers.entrySet()) {
						conn.setRequestProperty(header.getKey(), header.getValue());
					}
				}
				if (cookie != null) {
					conn.setRequestProperty("Cookie", cookie);
				}
				if (method != 0) {
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					if (contentType != null) {
						conn.setRequestProperty("Content-Type", contentType);
					}
					// A POST without a body still writes an empty body, so the request goes out
					// with zero length.
					conn.getOutputStream().write(body == null ? new byte[0] : body);
				}
				status = conn.getResponseCode();
				// Status 400 and above is read from the error stream. A null stream becomes an
				// empty array, so error pages reach the listener as bytes.
				InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
				data = in == null ? new byte[0] : readAll(in);
				// This is the URL after any followed redirects, which may differ from the
				// requested one.
				finalUrl = conn.getURL().toString();
				conn.disconnect();
			} catch (Exception e) {
				error = String.valueOf(e);
				if (conn != null) {
					conn.disconnect();
				}
			}
			// The lambda below needs effectively final copies of the values the try block may have
			// changed.
			final int statusCode = status;
			final byte[] responseBody = data;
			final String responseUrl = finalUrl;
			final String errorText = error;
			ThreadUtils.sRunOnUiThread(() -> {
				ResponseListener listener;
				synchronized (HttpClient.this) {
					listener = responseListener;
				}
				if (listener != null) {
					listener.dispatch(HttpClient.this, statusCode, responseBody, responseUrl, errorText, requestId);
				}
			});
		}).start();
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		// Copies in 8 KB chunks until read reports end of stream, then closes the stream.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	// Downloads and decodes an image; null when that fails
	public static Bitmap loadBitmap(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			byte[] data = readAll(conn.getInputStream());
			conn.disconnect();
			// Undecodable bytes make decodeByteArray return null, which is the same result a
			// failed download gives.
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			if (conn != null) {
				conn.disconnect();
			}
			return null;
		}
	}

	public interface ResponseListener {
		int dispatch(HttpClient client, int statusCode, byte[] body, String finalUrl, String errorText, int requestId);
	}
}
