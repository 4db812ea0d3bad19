/*
 * Robolectric tests of the home screen (LanQrActivity) in a landscape 960x540 dp configuration.
 * Each test starts the screen with HostTestSupport.startHome against the local test backend, then
 * drives it through clicks, key events and direct onHttpResponse calls. The tests check config
 * loading and its error toasts, settings read at start, database creation, and the clock. They
 * also cover the history and favourites popups, source switching, LAN setup with its QR code and
 * server, the category and live buttons, history row sizing and the double-back exit. tearDown
 * destroys every started screen so nothing carries into the next test.
 */
package app.com;

import static app.com.HostTestSupport.idleUntil;
import static app.com.HostTestSupport.idleUntilToast;
import static app.com.HostTestSupport.next;
import static app.com.HostTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.ui.ListViewControl;
import app.ui.TextViewControl;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import hsh.anzh.jb.AndroidView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class HomeScreenTest {
	@After
	public void tearDown() {
		HostTestSupport.closeAll();
	}

	/**
	 * Saves one record per id, titled "Title <id>", at position 60000 ms under source demo. The
	 * last argument ends in the index, so a record saved later gets a larger value.
	 */
	private static void saveRecords(String... vids) {
		for (int i = 0; i < vids.length; i++) {
			VideoStore.saveRecord(AppConfig.dbPath, vids[i], "Title " + vids[i], "/img/" + vids[i] + ".png", "第1集", "60000", "demo", "20260101000" + i);
		}
	}

	// The popup's list, laid out with the focus on it as the remote leaves it
	private static ListView popupList(LanQrActivity home) {
		// Child 2 of the popup holds its content, and the list is the first view inside it.
		LinearLayoutControl content = (LinearLayoutControl) home.popupView.getChildControl(2);
		ListView list = ((ListViewControl) AndroidView.sSafeGetVolView(content.GetViewGroup().getChildAt(0))).GetListView();
		// Waits for the adapter rows to be laid out before focusing, because the key events below
		// go to the focused list.
		idleUntil(() -> list.getChildCount() > 0);
		list.requestFocus();
		return list;
	}

	@Test
	public void startLoadsTheConfigOfTheSavedInitUrl() throws Exception {
		LanQrActivity home = startHome();
		assertEquals("demo", home.fromText.GetTextView().getText().toString());
		assertEquals(HostTestSupport.backend().host(), AppConfig.sourceHost);
		assertEquals(HostTestSupport.backend().host() + "/vod/detail/[vid].html", AppConfig.infoUrl);
		assertEquals(HostTestSupport.backend().host(), AppConfig.apiHost);
		assertTrue(home.categoryList.contains("电视剧"));
		// a config of two hosts keeps each in its slot, the first the device host
		home.configJson.getJSONObject("data").getJSONObject("host").put("1", "http://127.0.0.1:1");
		// Replays the edited JSON as if it were a network answer with the config message id.
		home.onHttpResponse(home.httpClient, 200, home.configJson.toString().getBytes("UTF-8"), "", "", AppConfig.msgIdConfig);
		assertEquals(HostTestSupport.backend().host(), AppConfig.apiHost);
		assertEquals("http://127.0.0.1:1", AppConfig.hosts[1]);
	}

	@Test
	public void anEmptyOrBrokenConfigIsToasted() throws Exception {
		LanQrActivity home = startHome();
		// An empty body and a non-JSON body produce two different toasts, checked in that order.
		home.onHttpResponse(home.httpClient, 200, new byte[0], "", "", AppConfig.msgIdConfig);
		assertEquals("错误：json文本为空!", ShadowToast.getTextOfLatestToast());
		home.onHttpResponse(home.httpClient, 200, "<html>".getBytes(), "", "", AppConfig.msgIdConfig);
		assertEquals("错误：json对象为空!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedSettingsAreReadAtStart() throws Exception {
		// Key and value pairs are written to shared preferences before start. The saved source
		// "other" is not in the backend's config.
		HostTestSupport.settings("neihe", "1", "xuanran", "0", "tiaobo", "1", "xiansi01", "0", "xiansi04", "1", "from", "other");
		startHome();
		assertTrue(AppConfig.useSystemKernel);
		assertFalse(AppConfig.useSurfaceView);
		assertTrue(AppConfig.skipIntro);
		assertFalse(AppConfig.showTitle);
		assertTrue(AppConfig.showProgress);
		// a saved source the config lacks falls back to its first source
		assertEquals("demo", AppConfig.sourceName);
	}

	@Test
	public void resumeCreatesTheDatabaseInTheFilesDir() throws Exception {
		startHome();
		// The database file is in the app's files dir, and both tables exist and start empty.
		File db = new File(RuntimeEnvironment.getApplication().getFilesDir(), "zdytv.db");
		assertEquals(db.getPath(), AppConfig.dbPath);
		SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(0, sql.rawQuery("SELECT * FROM collect", null).getCount());
		assertEquals(0, sql.rawQuery("SELECT * FROM record", null).getCount());
		sql.close();
	}

	@Test
	public void theEventLoopWritesTheClock() throws Exception {
		LanQrActivity home = startHome();
		// Advancing the main looper ten seconds lets scheduled UI work, including the clock
		// update, run before the text is compared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(VideoStore.getCurrentTime(true), home.clockText.GetTextView().getText().toString());
	}

	@Test
	public void historyPopupOpensDeletesAndClearsRecords() throws Exception {
		LanQrActivity home = startHome();
		saveRecords("m1", "t1", "m2");
		home.historyButton.GetView().performClick();
		ListView list = popupList(home);
		assertEquals(3, list.getAdapter().getCount());
		// Selecting row 1 (t1) makes it the row DPAD_LEFT deletes, leaving 2 of 3. DPAD_RIGHT then
		// clears all records, and the history row ends up empty.
		list.getOnItemSelectedListener().onItemSelected(list, null, 1, 1);
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals("已删除记录：Title t1", ShadowToast.getTextOfLatestToast());
		// An empty position means the record no longer exists.
		assertEquals("", VideoStore.getRecordPosition(AppConfig.dbPath, "demo", "t1"));
		assertEquals(2, list.getAdapter().getCount());
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals("已清空所有记录", ShadowToast.getTextOfLatestToast());
		assertEquals("", VideoStore.getRecordPosition(AppConfig.dbPath, "demo", "m2"));
		assertEquals(0, home.historyLayout.GetViewGroup().getChildCount());
	}

	@Test
	public void aHistoryItemOpensItsDetailScreen() throws Exception {
		LanQrActivity home = startHome();
		saveRecords("t1");
		home.historyButton.GetView().performClick();
		ListView list = popupList(home);
		// performItemClick needs a row view, so getView builds the view for position 0.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		PlayerActivity detail = next(home, PlayerActivity.class);
		assertEquals("t1", AppConfig.videoId);
		assertEquals("demo", AppConfig.videoSource);
		assertFalse(detail.isFinishing());
	}

	@Test
	public void favouritesPopupListsDeletesAndOpens() throws Exception {
		LanQrActivity home = startHome();
		VideoStore.addCollect(AppConfig.dbPath, "m1", "星际旅行", "/img/m1.png", "demo", "202601010000");
		VideoStore.addCollect(AppConfig.dbPath, "t2", "海上明月", "/img/t2.png", "demo", "202601010001");
		home.collectButton.GetView().performClick();
		ListView list = popupList(home);
		assertEquals(2, list.getAdapter().getCount());
		// Row 0 is t2, the later favourite, so DPAD_LEFT removes it. Clicking row 0 afterwards
		// opens m1.
		list.getOnItemSelectedListener().onItemSelected(list, null, 0, 0);
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertFalse(VideoStore.isCollected(AppConfig.dbPath, "demo", "t2"));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		next(home, PlayerActivity.class);
		assertEquals("m1", AppConfig.videoId);
	}

	@Test
	public void searchButtonOpensTheSearchScreen() throws Exception {
		LanQrActivity home = startHome();
		home.searchButton.GetView().performClick();
		assertFalse(next(home, SearchActivity.class).isFinishing());
	}

	@Test
	public void sourceSwitchSavesTheChosenSource() throws Exception {
		LanQrActivity home = startHome();
		home.sourceSwitchButton.GetView().performClick();
		// The popup has one button per config source, and child 1 is the second source.
		LinearLayoutControl buttons = (LinearLayoutControl) home.popupView.getChildControl(2);
		assertEquals(2, buttons.GetViewGroup().getChildCount());
		buttons.GetViewGroup().getChildAt(1).performClick();
		assertEquals("mirror", VideoStore.getSetting("from"));
		assertEquals("mirror", ShadowToast.getTextOfLatestToast());
		assertEquals("mirror", home.fromText.GetTextView().getText().toString());
		// Under the second source, category button 2 starts nothing, while button 1 still opens
		// the list.
		home.categoryButton2.GetView().performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		home.categoryButton1.GetView().performClick();
		next(home, PagedListActivity.class);
		assertEquals("电影", AppConfig.categoryName);
	}

	@Test
	public void lanSetupShowsItsQrCodeAndSavesAnInitUrl() throws Exception {
		LanQrActivity home = startHome();
		home.lanButton.GetView().performClick();
		LinearLayoutControl content = (LinearLayoutControl) home.popupView.getChildControl(2);
		// Reads the QR bitmap's pixels and decodes them with ZXing to compare the text with the
		// LAN address on port 52013.
		Bitmap qr = ((android.graphics.drawable.BitmapDrawable) ((ImageView) content.GetViewGroup().getChildAt(0)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		assertEquals(AppConfig.lanAddress, text);
		assertTrue(text.endsWith(":52013/?type=zdytv"));
		LinearLayoutControl side = (LinearLayoutControl) AndroidView.sSafeGetVolView(content.GetViewGroup().getChildAt(1));
		EditTextControl edit = (EditTextControl) AndroidView.sSafeGetVolView(side.GetViewGroup().getChildAt(0));
		// An ftp address is rejected with a toast.
		edit.setText("ftp://nowhere");
		side.GetViewGroup().getChildAt(1).performClick();
		assertEquals("请输入一个有效的初始地址", ShadowToast.getTextOfLatestToast());
		String url = HostTestSupport.backend().host() + "/api/from.php?x=1&key=abc";
		edit.setText(url);
		// Clearing configJson lets the wait below detect the reload that saving a valid init URL
		// triggers. The query's key parameter is saved as its own setting.
		home.configJson = null;
		side.GetViewGroup().getChildAt(1).performClick();
		assertEquals(url, VideoStore.getSetting("chushi"));
		assertEquals("abc", VideoStore.getSetting("key"));
		idleUntil(() -> home.configJson != null);
		assertEquals("demo", home.fromText.GetTextView().getText().toString());
	}

	@Test
	public void aLanClientSetsTheInitUrlAndOtherwiseGetsThePage() throws Exception {
		LanQrActivity home = startHome();
		home.lanButton.GetView().performClick();
		// A GET without type=set, including a bare "type", gets the HTML input page.
		assertTrue(HostTestSupport.lanGet("http://127.0.0.1:52013/").contains("请输入初始化地址"));
		assertTrue(HostTestSupport.lanGet("http://127.0.0.1:52013/?type").contains("请输入初始化地址"));
		String url = HostTestSupport.backend().initUrl();
		// type=set with a URL-encoded url answers "set" and saves both the URL and the backend's
		// key.
		assertEquals("set", HostTestSupport.lanGet("http://127.0.0.1:52013/?type=set&url=" + URLEncoder.encode(url, "UTF-8")));
		assertEquals(url, VideoStore.getSetting("chushi"));
		assertEquals(backend.BackendStandIn.KEY, VideoStore.getSetting("key"));
	}

	@Test
	public void noticeShowsTheConfigMessage() throws Exception {
		LanQrActivity home = startHome();
		home.noticeButton.GetView().performClick();
		LinearLayoutControl content = (LinearLayoutControl) home.popupView.getChildControl(2);
		assertEquals("演示后端：仅供本机测试", ((android.widget.TextView) content.GetViewGroup().getChildAt(0)).getText().toString());
	}

	@Test
	public void aCategoryButtonOpensItsListOnlyWhenTheSourceHasIt() throws Exception {
		LanQrActivity home = startHome();
		// Button 3 starts nothing under the demo source, while button 2 opens its list.
		home.categoryButton3.GetView().performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		home.categoryButton2.GetView().performClick();
		next(home, PagedListActivity.class);
		assertEquals("电视剧", AppConfig.categoryName);
	}

	@Test
	public void liveTvPlaysTheFirstChannel() throws Exception {
		// Gives every media URL a one-hour duration in the shadow media player before the live
		// screen starts.
		HostTestSupport.mediaOfLength(60 * 60 * 1000);
		LanQrActivity home = startHome();
		home.liveButton.GetView().performClick();
		// The channel list loads asynchronously, so the test waits for both channels before
		// checking the started player.
		idleUntil(() -> AppConfig.isLive && AppConfig.episodeNames.size() == 2);
		VideoPlayActivity player = next(home, VideoPlayActivity.class);
		assertEquals("新闻频道", AppConfig.episodeName);
		assertEquals(HostTestSupport.backend().host() + "/live/news.m3u8", player.player.GetHSPlayer().getUrl());
	}

	@Test
	public void theHistoryRowShowsTheLatestRecordsAndOpensOne() throws Exception {
		LanQrActivity home = startHome();
		saveRecords("m1", "t1");
		// Reloads the row so it includes the records saved after start.
		home.loadHistory();
		LinearLayoutControl row = (LinearLayoutControl) AndroidView.sSafeGetVolView(home.historyLayout.GetViewGroup().getChildAt(0));
		assertEquals(2, row.GetViewGroup().getChildCount());
		// Tile 0 is t1, the later save, so the row lists the newest first. Child 1 of a tile is
		// its title.
		View tile = row.GetViewGroup().getChildAt(0);
		assertEquals("Title t1", ((TextViewControl) AndroidView.sSafeGetVolView(((android.view.ViewGroup) tile).getChildAt(1))).GetTextView().getText().toString());
		tile.performClick();
		next(home, PlayerActivity.class);
		assertEquals("t1", AppConfig.videoId);
		assertEquals(60000, AppConfig.startPosition);
	}

	@Test
	public void theHistoryRowHoldsMoreTilesOnTallerScreens() throws Exception {
		LanQrActivity home = startHome();
		int[][] heightsAndCounts = {{720, 5}, {1080, 6}, {2160, 7}};
		for (int[] hc : heightsAndCounts) {
			// Measures the top layout at 1280 wide with each height, then runs the layout
			// callback: 720 gives 5 tiles, 1080 gives 6 and 2160 gives 7.
			home.topLayout.GetView().measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(hc[0], View.MeasureSpec.EXACTLY));
			home.onContainerLayout(home.topLayout, 0);
			assertEquals(hc[1], AppConfig.rowItemCount);
		}
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		LanQrActivity home = startHome();
		// The first back only shows a toast, and a second one soon after finishes the screen.
		home.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
