/*
 * Robolectric tests of the category list screen (PagedListActivity) and the video detail screen
 * (PlayerActivity), reached from the home screen by clicks. The helpers open the movie or series
 * list, wait for tiles, and read each tile's two text children as "first/second". They also open a
 * tile's detail page and wait for its episode buttons. The tests cover type tabs, paging and the
 * reset past ten pages, and the regPx group order. They also cover a changed userToken closing the
 * list, favourites, resume, source switching, settings switches, episode playback and the row
 * wrapping of episode buttons.
 */
package app.com;

import static app.com.HostTestSupport.idleUntil;
import static app.com.HostTestSupport.next;
import static app.com.HostTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import hsh.anzh.jb.AndroidView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ListAndDetailTest {
	@After
	public void tearDown() {
		HostTestSupport.closeAll();
	}

	// The movie list, its first page loaded
	private static PagedListActivity movies() throws Exception {
		LanQrActivity home = startHome();
		home.categoryButton1.GetView().performClick();
		PagedListActivity list = next(home, PagedListActivity.class);
		// Pages arrive from network threads, so the UI thread is idled until the first tiles show.
		idleUntil(() -> titles(list).size() > 0);
		return list;
	}

	private static List<View> tiles(PagedListActivity list) {
		return HostTestSupport.cells(list.resultContainer.GetViewGroup());
	}

	private static List<String> titles(PagedListActivity list) {
		List<String> titles = new ArrayList<String>();
		for (View tile : tiles(list)) {
			// Child 0 of a tile is its cover image, and children 1 and 2 are joined as "a/b".
			titles.add(((TextView) ((ViewGroup) tile).getChildAt(1)).getText() + "/" + ((TextView) ((ViewGroup) tile).getChildAt(2)).getText());
		}
		return titles;
	}

	// The detail screen of a video of the list, its info page loaded
	private static PlayerActivity detail(PagedListActivity list, int tile) {
		tiles(list).get(tile).performClick();
		PlayerActivity detail = next(list, PlayerActivity.class);
		// The info page loads asynchronously, so the helper waits for episode buttons before
		// returning.
		idleUntil(() -> episodes(detail).size() > 0);
		return detail;
	}

	private static List<View> episodes(PlayerActivity detail) {
		return HostTestSupport.cells(detail.episodeContainer.GetViewGroup());
	}

	/**
	 * Opens the first series from category 2. Its first play source has three episodes.
	 */
	private static PlayerActivity series() throws Exception {
		LanQrActivity home = startHome();
		home.categoryButton2.GetView().performClick();
		PagedListActivity list = next(home, PagedListActivity.class);
		idleUntil(() -> titles(list).size() > 0);
		return detail(list, 0);
	}

	@Test
	public void theListShowsATabPerTypeAndThePageAsTiles() throws Exception {
		PagedListActivity list = movies();
		ViewGroup tabs = list.typeContainer.GetViewGroup();
		assertEquals(2, tabs.getChildCount());
		assertEquals("动作", ((Button) tabs.getChildAt(1)).getText().toString());
		assertEquals(List.of("星际旅行/HD", "山河故人/HD"), titles(list));
		ImageView cover = (ImageView) ((ViewGroup) tiles(list).get(0)).getChildAt(0);
		// Covers download separately from the page, so the test waits for a bitmap before checking
		// its 40 px width.
		idleUntil(() -> cover.getDrawable() instanceof BitmapDrawable);
		assertEquals(40, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void aTabReloadsFromItsAddress() throws Exception {
		PagedListActivity list = movies();
		list.typeContainer.GetViewGroup().getChildAt(1).performClick();
		idleUntil(() -> titles(list).contains("城市之光/BD"));
		assertEquals(List.of("星际旅行/HD", "城市之光/BD"), titles(list));
	}

	@Test
	public void theBottomOfTheListLoadsTheNextPage() throws Exception {
		PagedListActivity list = movies();
		list.loadMoreList.fireScrolledToBottom();
		assertEquals("加载第  2  页", ShadowToast.getTextOfLatestToast());
		idleUntil(() -> titles(list).size() == 3);
		assertEquals("城市之光/BD", titles(list).get(2));
	}

	@Test
	public void afterTenPagesTheGridIsCleared() throws Exception {
		PagedListActivity list = movies();
		// With the count set past ten, scrolling to the bottom empties the grid at once, and the
		// page that then arrives is all it holds.
		list.loadedPageCount = 11;
		list.loadMoreList.fireScrolledToBottom();
		assertEquals(0, list.resultContainer.GetViewGroup().getChildCount());
		idleUntil(() -> titles(list).size() == 1);
		assertEquals(List.of("城市之光/BD"), titles(list));
	}

	@Test
	public void regPxTellsWhichGroupIsWhich() throws Exception {
		PagedListActivity list = movies();
		// With this group order, the tile's first text comes from the span and its second from the
		// title, giving SD/Nine.
		AppConfig.regPx = "1,4,3,2";
		list.resultContainer.removeAllViews();
		list.onHttpResponse(list.httpClient, 200, "<a href=\"/vod/detail/m9.html\" title=\"Nine\"><img data-src=\"/img/m9.png\"></a><span class=\"sub\">SD</span>".getBytes(),
				"", "", AppConfig.msgIdVideoTiles);
		assertEquals(List.of("SD/Nine"), titles(list));
	}

	@Test
	public void aScreenWhoseTitleDoesNotHashRightCloses() throws Exception {
		LanQrActivity home = startHome();
		// A different userToken makes the list screen finish at start, before any tile is added.
		AppConfig.userToken = "ZDYTV2";
		home.categoryButton1.GetView().performClick();
		PagedListActivity list = next(home, PagedListActivity.class);
		assertTrue(list.isFinishing());
		assertEquals(0, list.resultContainer.GetViewGroup().getChildCount());
	}

	@Test
	public void aTileOpensTheDetailOfItsVideo() throws Exception {
		PagedListActivity list = movies();
		tiles(list).get(1).performClick();
		next(list, PlayerActivity.class);
		assertEquals("m2", AppConfig.videoId);
		assertEquals("山河故人", AppConfig.videoTitle);
		assertEquals("demo", AppConfig.videoSource);
	}

	@Test
	public void backReturnsToTheTabsThenCloses() throws Exception {
		PagedListActivity list = movies();
		// Back from a tile moves focus to the first tab with a toast, and back from there finishes
		// the screen.
		tiles(list).get(0).requestFocus();
		list.onBackPressed();
		assertEquals("已返回至分类", ShadowToast.getTextOfLatestToast());
		assertFalse(list.isFinishing());
		assertTrue(list.typeContainer.GetViewGroup().getChildAt(0).isFocused());
		list.onBackPressed();
		assertTrue(list.isFinishing());
	}

	@Test
	public void theDetailScreenShowsTheInfoPage() throws Exception {
		PagedListActivity list = movies();
		PlayerActivity detail = detail(list, 0);
		assertEquals("动作", detail.typeText.GetTextView().getText().toString());
		assertEquals("2024-05-01", detail.updateText.GetTextView().getText().toString());
		assertEquals("一艘飞船驶向遥远的星系。", detail.descriptionText.GetTextView().getText().toString());
		assertEquals(List.of("高清线路", "备用线路"), detail.playSources);
		assertEquals("正片", ((Button) episodes(detail).get(0)).getText().toString());
		idleUntil(() -> detail.posterImage.GetImageView().getDrawable() instanceof BitmapDrawable);
		assertEquals(HostTestSupport.backend().host() + "/img/m1.png", AppConfig.videoImage);
		// a page in which the source's episode pattern finds nothing
		AppConfig.regTitle = "<ol class=\"playlist\">([\\s\\S]*?)</ol>";
		// Reopening the tile with that pattern yields an error toast and no episode buttons.
		tiles(list).get(0).performClick();
		PlayerActivity empty = next(list, PlayerActivity.class);
		HostTestSupport.idleUntilToast("错误：未匹配到文本!");
		assertEquals(0, episodes(empty).size());
	}

	@Test
	public void theFavouriteButtonToggles() throws Exception {
		PlayerActivity detail = detail(movies(), 0);
		assertEquals("收藏", detail.favoriteButton.GetTextView().getText().toString());
		detail.favoriteButton.GetView().performClick();
		assertEquals("已收藏", detail.favoriteButton.GetTextView().getText().toString());
		assertTrue(VideoStore.isCollected(AppConfig.dbPath, "demo", "m1"));
		detail.favoriteButton.GetView().performClick();
		assertEquals("收藏", detail.favoriteButton.GetTextView().getText().toString());
		assertFalse(VideoStore.isCollected(AppConfig.dbPath, "demo", "m1"));
	}

	@Test
	public void theResumeButtonPlaysTheSavedEpisodeAtItsPosition() throws Exception {
		HostTestSupport.mediaOfLength(40 * 60 * 1000);
		PlayerActivity detail = series();
		VideoStore.saveRecord(AppConfig.dbPath, "t1", "风起长安", "/img/t1.png", "第2集", "125000", "demo", "202601010000");
		// returnTo cycles the screen through pause, stop, restart and resume so it rereads the
		// record: 125000 ms shows as 00:02:05.
		HostTestSupport.returnTo(detail);
		assertEquals(View.VISIBLE, detail.playButton.GetView().getVisibility());
		assertEquals("第2集 | 00:02:05", detail.sourceLabel.GetTextView().getText().toString());
		detail.playButton.GetView().performClick();
		assertEquals(125000, AppConfig.startPosition);
		// The play URL resolves asynchronously, so the test waits for episode 2's media before
		// checking that the player started.
		idleUntil(() -> AppConfig.playUrl.endsWith("/media/t1p2.mp4"));
		next(detail, VideoPlayActivity.class);
		assertEquals("第2集", AppConfig.episodeName);
	}

	@Test
	public void theSourcePopupRebuildsTheEpisodes() throws Exception {
		PlayerActivity detail = series();
		assertEquals(3, episodes(detail).size());
		detail.episodeListButton.GetView().performClick();
		// Child 2 of the popup lists the play sources, and choosing the second rebuilds the
		// episodes from its two links.
		LinearLayoutControl sources = (LinearLayoutControl) detail.popupWindow.getChildControl(2);
		assertEquals("备用线路", ((Button) sources.GetViewGroup().getChildAt(1)).getText().toString());
		sources.GetViewGroup().getChildAt(1).performClick();
		assertEquals(2, episodes(detail).size());
		assertEquals(List.of("第1集", "第2集"), AppConfig.episodeNames);
		assertEquals(List.of("t1b1", "t1b2"), AppConfig.episodeLinks);
	}

	@Test
	public void theSettingsSwitchesAreSaved() throws Exception {
		PlayerActivity detail = detail(movies(), 0);
		detail.settingsButton.GetView().performClick();
		LinearLayoutControl rows = (LinearLayoutControl) detail.popupWindow.getChildControl(2);
		String[] keys = {"neihe", "xuanran", "tiaobo"};
		// Each switch in rows 0 to 2 saves "1" or "0" under its key as soon as it is toggled.
		for (int i = 0; i < 3; i++) {
			Switch toggle = (Switch) ((ViewGroup) rows.GetViewGroup().getChildAt(i)).getChildAt(1);
			toggle.setChecked(!toggle.isChecked());
			assertEquals(toggle.isChecked() ? "1" : "0", VideoStore.getSetting(keys[i]));
		}
	}

	@Test
	public void anEpisodeOpensThePlayerOrShowsTheAnswer() throws Exception {
		HostTestSupport.mediaOfLength(40 * 60 * 1000);
		PlayerActivity detail = series();
		episodes(detail).get(2).performClick();
		idleUntil(() -> AppConfig.playUrl.endsWith("/media/t1p3.mp4"));
		next(detail, VideoPlayActivity.class);
		assertEquals("第3集", AppConfig.episodeName);
		// An added fourth button whose link the backend does not know ends in an error toast
		// naming that link.
		detail.addEpisodeButton(detail.episodeContainer, "第9集", "none", AppConfig.msgIdEpisodePlay);
		episodes(detail).get(3).performClick();
		HostTestSupport.idleUntilToast("错误：剧集不存在 none");
	}

	@Test
	public void episodeButtonsFillARowThenStartTheNext() throws Exception {
		PlayerActivity detail = series();
		LinearLayoutControl container = LinearLayoutControl.sNewInstance(detail, null);
		// A container exactly two scaled 120-unit buttons wide, so five buttons wrap into rows of
		// 2, 2 and 1.
		container.GetView().measure(View.MeasureSpec.makeMeasureSpec(ScreenScaleUtil.scaleToScreenWidthInt(120) * 2, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		for (int i = 1; i <= 5; i++) {
			detail.addEpisodeButton(container, "第" + i + "集", "p" + i, AppConfig.msgIdEpisodePlay);
		}
		assertEquals(3, container.GetViewGroup().getChildCount());
		assertEquals(1, ((ViewGroup) container.GetViewGroup().getChildAt(2)).getChildCount());
	}

	@Test
	public void returningShowsTheFavouriteAndSavedPosition() throws Exception {
		PlayerActivity detail = detail(movies(), 1);
		// Tile 1 (m2) has no record yet, so resume is hidden. After saving a record and a restart
		// it shows, with 61000 ms as 00:01:01.
		assertEquals(View.GONE, detail.playButton.GetView().getVisibility());
		VideoStore.addCollect(AppConfig.dbPath, "m2", "山河故人", "/img/m2.png", "demo", "202601010000");
		VideoStore.saveRecord(AppConfig.dbPath, "m2", "山河故人", "/img/m2.png", "正片", "61000", "demo", "202601010000");
		HostTestSupport.returnTo(detail);
		assertEquals("已收藏", detail.favoriteButton.GetTextView().getText().toString());
		assertEquals("正片 | 00:01:01", detail.sourceLabel.GetTextView().getText().toString());
		assertEquals(View.VISIBLE, detail.playButton.GetView().getVisibility());
	}
}
