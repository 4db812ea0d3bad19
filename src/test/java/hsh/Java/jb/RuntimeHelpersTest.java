package hsh.Java.jb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.com.HttpClient;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RuntimeHelpersTest {
	private final List<Object[]> answers = new ArrayList<Object[]>();

	private void awaitAnswer() throws InterruptedException {
		for (int i = 0; i < 500 && answers.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void httpClientHandsBodyAndRequestIdToItsListener() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = ("got " + exchange.getRequestHeaders().getFirst("Referer")).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			HttpClient client = new HttpClient();
			client.setResponseListener((c, status, body, url, error, id) -> {
				answers.add(new Object[] {status, StringUtil.bytesToString(body), id});
				return 0;
			}, 0);
			java.util.HashMap<String, String> headers = new java.util.HashMap<String, String>();
			headers.put("Referer", "http://ref/");
			client.sendRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/a", 0, null, null, headers, true, null, 0, 5000, 105);
			awaitAnswer();
			assertArrayEquals(new Object[] {200, "got http://ref/", 105}, answers.get(0));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void httpClientReportsAnUnreachableUrl() throws Exception {
		HttpClient client = new HttpClient();
		client.setResponseListener((c, status, body, url, error, id) -> {
			answers.add(new Object[] {status, error, id});
			return 0;
		}, 0);
		client.sendRequest("http://127.0.0.1:1/none", 0, null, null, null, true, null, 0, 2000, 7);
		awaitAnswer();
		assertEquals(-1, answers.get(0)[0]);
		assertNotEquals("", answers.get(0)[1]);
		assertEquals(7, answers.get(0)[2]);
	}

	@Test
	public void eventLoopDispatchesUntilStopped() {
		EventLoop loop = new EventLoop();
		int[] ticks = {0};
		loop.setDispatchListener((l, tag, context, args) -> ++ticks[0], 0);
		loop.start(1000, 0, null, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertEquals(3, ticks[0]);
		loop.stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(3, ticks[0]);
	}
}
