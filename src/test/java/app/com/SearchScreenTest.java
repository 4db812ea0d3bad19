/*
 * Exercises the search screen's on-screen keyboard, which builds the query, and its searches. A
 * search is sent by the search button or by a LAN request to the QR server on port 52014. The
 * tests also cover the toasts for an invalid query or answer, and opening a result. Each test
 * enters from the home screen's search button, and results are read back by asking the list
 * adapter to build a row. idleUntilToast waits for the count toast that marks a finished search,
 * so ShadowToast is reset when the same toast is expected twice.
 */
package app.com;

import static app.com.HostTestSupport.idleUntilToast;
import static app.com.HostTestSupport.next;
import static app.com.HostTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SearchScreenTest {
	@After
	public void tearDown() {
		HostTestSupport.closeAll();
	}

	private static SearchActivity search() throws Exception {
		LanQrActivity home = startHome();
		home.searchButton.GetView().performClick();
		return next(home, SearchActivity.class);
	}

	private static String text(SearchActivity search) {
		return search.searchInput.GetTextView().getText().toString();
	}

	// The text each result row shows
	private static String row(SearchActivity search, int position) {
		ListView list = search.resultList.GetListView();
		// A row is built fresh from the adapter with no recycled view. Its child 1 holds the "id |
		// title | source" text.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		return ((TextView) row.getChildAt(1)).getText().toString();
	}

	@Test
	public void theKeyboardTypesRemovesAndClears() throws Exception {
		SearchActivity search = search();
		// Backspace on an empty query keeps it empty.
		search.backspaceButton.GetView().performClick();
		assertEquals("", text(search));
		search.keyF.GetView().performClick();
		search.keyQ.GetView().performClick();
		search.key0.GetView().performClick();
		search.key7.GetView().performClick();
		assertEquals("FQ07", text(search));
		// Backspace drops only the last character (FQ07 becomes FQ0), and clear empties the rest.
		search.backspaceButton.GetView().performClick();
		assertEquals("FQ0", text(search));
		search.clearButton.GetView().performClick();
		assertEquals("", text(search));
	}

	@Test
	public void theSearchButtonListsWhatTheBackendFinds() throws Exception {
		SearchActivity search = search();
		search.searchButton.GetView().performClick();
		assertEquals("错误：搜索文本无效!", ShadowToast.getTextOfLatestToast());
		search.keyF.GetView().performClick();
		search.keyQ.GetView().performClick();
		search.searchButton.GetView().performClick();
		idleUntilToast("搜索到 1 个资源");
		assertEquals("t1  |  风起长安  |  demo", row(search, 0));
		// a later search lists only its own results
		search.searchInput.setText("X");
		// The same count toast already showed for the first search. Resetting the shadow makes the
		// wait below stop only on the new one.
		ShadowToast.reset();
		search.searchButton.GetView().performClick();
		idleUntilToast("搜索到 1 个资源");
		// One row, not two: the new search's results replace the list rather than being appended
		// to it.
		assertEquals(1, search.resultList.GetListView().getAdapter().getCount());
		assertEquals("m1  |  星际旅行  |  demo", row(search, 0));
	}

	@Test
	public void anEmptyOrBrokenAnswerIsToasted() throws Exception {
		SearchActivity search = search();
		// The answer is fed in directly with status 200. An empty body gives the empty-text toast,
		// and a body that is not JSON gives the null-object toast.
		search.handleSearchResponse(search.httpClient, 200, new byte[0], "", "", AppConfig.msgIdSearchResults);
		assertEquals("错误：返回文本为空!", ShadowToast.getTextOfLatestToast());
		search.handleSearchResponse(search.httpClient, 200, "<html>".getBytes(), "", "", AppConfig.msgIdSearchResults);
		assertEquals("错误：json对象为空!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLanClientSearchesThroughTheQrServer() throws Exception {
		SearchActivity search = search();
		search.qrButton.GetView().performClick();
		// The QR button starts the LAN server on port 52014, and the address it publishes carries
		// type=mediahub.
		assertTrue(AppConfig.lanAddress.endsWith(":52014/?type=mediahub"));
		assertTrue(search.popupWindow.popupWindow.isShowing());
		// A LAN request with type=search and a URL-encoded word is answered "search". It runs the
		// search on this screen and closes the QR popup.
		String answer = HostTestSupport.lanGet("http://127.0.0.1:52014/?type=search&wd=" + URLEncoder.encode("长安", "UTF-8"));
		idleUntilToast("搜索到 1 个资源");
		assertEquals("search", answer);
		assertEquals("长安", AppConfig.searchWord);
		assertFalse(search.popupWindow.popupWindow.isShowing());
		assertEquals("t1  |  风起长安  |  demo", row(search, 0));
		// An empty wd still gets the answer "search", but the screen toasts the invalid-query
		// error.
		assertEquals("search", HostTestSupport.lanGet("http://127.0.0.1:52014/?type=search&wd="));
		assertEquals("错误：搜索文本无效!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aResultOpensItsDetailWithItsSourceConfig() throws Exception {
		SearchActivity search = search();
		search.searchInput.setText("X");
		search.searchButton.GetView().performClick();
		idleUntilToast("搜索到 1 个资源");
		// Cleared so the assert below shows that the click set sourceHost from the result's source
		// config.
		AppConfig.sourceHost = "";
		ListView list = search.resultList.GetListView();
		// performItemClick needs a view for the position, so one is built from the adapter.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		next(search, PlayerActivity.class);
		assertEquals("m1", AppConfig.videoId);
		assertEquals("星际旅行", AppConfig.videoTitle);
		assertEquals(HostTestSupport.backend().host(), AppConfig.sourceHost);
	}
}
