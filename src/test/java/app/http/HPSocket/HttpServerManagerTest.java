package app.http.HPSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpServerManagerTest {
	private final HttpServerManager server = new HttpServerManager();
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		ServerSocket probe = new ServerSocket(0);
		server.setListenPort(probe.getLocalPort());
		probe.close();
		server.setMessageCompleteCallback((handler, tag, connId) -> {
			events.add(server.getMethod(connId) + " " + server.getUrlField(connId, 3) + " " + server.getUrlField(connId, 4));
			server.sendResponse(connId, "answer".getBytes(), 200, "ok", null);
			if (!server.isKeepAlive(connId)) {
				server.release(connId);
			}
			return 0;
		}, 0);
		server.setParseErrorCallback((handler, tag, connId, code, message) -> {
			events.add("error " + code);
			server.release(connId);
			return 0;
		}, 0);
		assertTrue(server.start("127.0.0.1"));
		assertTrue(server.isStarted());
	}

	@After
	public void tearDown() {
		HttpServerManager.destroyServer(server);
	}

	// Sends raw bytes to the server and reads its answer while the main looper runs the server's events
	private String exchange(String request) throws Exception {
		try (Socket socket = new Socket("127.0.0.1", server.getListenPort())) {
			socket.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));
			socket.setSoTimeout(50);
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int i = 0; i < 200; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				try {
					int n = in.read(buffer);
					if (n < 0) {
						break;
					}
					out.write(buffer, 0, n);
				} catch (java.net.SocketTimeoutException e) {
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
			return out.toString("UTF-8");
		}
	}

	@Test
	public void aRequestIsParsedAndAnswered() throws Exception {
		String answer = exchange("GET /?type=search&wd=%E7%94%B5 HTTP/1.0\r\nHost: x\r\n\r\n");
		assertTrue(answer, answer.startsWith("HTTP/1.1 200 ok\r\n"));
		assertTrue(answer.endsWith("\r\n\r\nanswer"));
		assertEquals("GET / type=search&wd=%E7%94%B5", events.get(0));
	}

	@Test
	public void aMalformedRequestReachesTheParseErrorHandler() throws Exception {
		exchange("NONSENSE\r\n\r\n");
		assertEquals("error 400", events.get(0));
	}
}
