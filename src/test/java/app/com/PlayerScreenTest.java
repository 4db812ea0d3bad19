/*
 * Drives the video player screen end to end under Robolectric, with media reported by
 * ShadowMediaPlayer. Most tests go from the home screen through a category list and a detail
 * screen to VideoPlayActivity. Each test then moves the main looper's clock forward and checks the
 * player core, its overlays, toasts and saved records. Settings go in through settings() before
 * the screen opens. Static AppConfig fields such as playUrl and episodeName tell the tests what is
 * playing, and the tests wait on them with idleUntil rather than reading them right after a click.
 */
package app.com;

import static app.com.HostTestSupport.idleUntil;
import static app.com.HostTestSupport.next;
import static app.com.HostTestSupport.settings;
import static app.com.HostTestSupport.startHome;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import app.player.CameraPreviewPlayer;
import app.player.SystemMediaPlayer;
import app.player.media.CameraHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class PlayerScreenTest {
	/**
	 * Forty minutes in milliseconds (40 × 60 × 1000 = 2,400,000), which the progress overlay shows
	 * as 00:40:00.
	 */
	private static final int LENGTH = 40 * 60 * 1000;

	@After
	public void tearDown() {
		HostTestSupport.closeAll();
	}

	// Plays an episode of 风起长安 from its detail screen, as the user does
	private static VideoPlayActivity play(int episode) throws Exception {
		LanQrActivity home = startHome();
		// The second category button leads to the list holding t1, the title whose addresses the
		// tests expect. The first cell of the first result row opens its detail screen.
		home.categoryButton2.GetView().performClick();
		PagedListActivity list = next(home, PagedListActivity.class);
		// Results fill in after the list screen opens, so the click below waits until at least one
		// row exists.
		idleUntil(() -> list.resultContainer.GetViewGroup().getChildCount() > 0);
		((ViewGroup) list.resultContainer.GetViewGroup().getChildAt(0)).getChildAt(0).performClick();
		PlayerActivity detail = next(list, PlayerActivity.class);
		idleUntil(() -> detail.episodeContainer.GetViewGroup().getChildCount() > 0);
		// Episode cells are zero-based: play(0) clicks the first episode, whose address ends in
		// t1p1.mp4 in the tests below.
		HostTestSupport.cells(detail.episodeContainer.GetViewGroup()).get(episode).performClick();
		// Cleared after the click so the wait below ends only once an http address is stored from
		// here on, not on one left over from an earlier play.
		AppConfig.playUrl = "";
		idleUntil(() -> AppConfig.playUrl.startsWith("http"));
		VideoPlayActivity player = next(detail, VideoPlayActivity.class);
		// A short idle lets the player screen start playback before the caller inspects it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return player;
	}

	private static long position(VideoPlayActivity player) {
		return player.player.GetHSPlayer().getCurrentPosition();
	}

	private static void key(VideoPlayActivity player, int keyCode) {
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		// Idling after both events runs any work the key handling queued on the main looper, so
		// the asserts see its effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theEpisodePlaysOnTheSystemKernelWithTheSavedOverlays() throws Exception {
		// Every source reports this length with a 1000 ms preparation delay, so the hint below can
		// be seen before the media is prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(LENGTH, 1000));
		// Settings go in as key/value pairs. Per the asserts below, neihe "1" gives
		// SystemMediaPlayer, xiansi01 "0" hides infoText and xiansi02 "1" shows timeText.
		settings("neihe", "1", "xiansi01", "0", "xiansi02", "1");
		VideoPlayActivity player = play(0);
		assertEquals("如果10秒钟后仍未播放,请尝试切换线路", player.hintText.GetTextView().getText().toString());
		assertEquals(View.VISIBLE, player.hintText.GetView().getVisibility());
		// One second later the 1000 ms delay has passed, and the hint is expected to be hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, player.hintText.GetView().getVisibility());
		assertTrue(player.player.getPlayerCore() instanceof SystemMediaPlayer);
		// This is the first of three addresses tried in turn. The error test below shows the
		// fallbacks, ending with t1p1-3.mp4.
		assertEquals(HostTestSupport.backend().host() + "/media/t1p1.mp4", player.player.GetHSPlayer().getUrl());
		assertEquals(HostTestSupport.backend().host() + "/", AppConfig.referer);
		assertTrue(player.player.GetHSPlayer().isPlaying());
		assertEquals(View.GONE, player.infoText.GetView().getVisibility());
		assertEquals(View.VISIBLE, player.timeText.GetView().getVisibility());
		// The panel lists episodes in order, so index 1 carries the second label.
		assertEquals("第2集", ((Button) HostTestSupport.cells(player.episodeList.GetViewGroup()).get(1)).getText().toString());
	}

	@Test
	public void withTheKernelSwitchOffTheOtherKernelIsUsed() throws Exception {
		HostTestSupport.mediaOfLength(LENGTH);
		settings("neihe", "0");
		VideoPlayActivity player = play(0);
		// With neihe "0" the core is a CameraPreviewPlayer instead of SystemMediaPlayer.
		assertTrue(player.player.getPlayerCore() instanceof CameraPreviewPlayer);
		// the preview, started after the kernel stopped it, hands its frames to the frame handler
		CameraPreviewPlayer kernel = (CameraPreviewPlayer) player.player.getPlayerCore();
		CameraHolder camera = kernel.cameraHolder;
		// A one-slot array lets the lambda store the frame, since a captured local must be
		// effectively final.
		byte[][] frame = new byte[1][];
		camera.setPreviewFrameHandler((sender, tag, data) -> {
			frame[0] = data;
			return 0;
		}, 0);
		kernel.start();
		// The shadow camera delivers a one-byte frame through its preview callback. The assert
		// checks that it reached the handler unchanged.
		shadowOf(camera.getCameraObj()).invokePreviewCallback(new byte[] {7});
		assertArrayEquals(new byte[] {7}, frame[0]);
	}

	@Test
	public void aSavedPositionIsSoughtOncePrepared() throws Exception {
		HostTestSupport.mediaOfLength(LENGTH);
		settings("neihe", "1");
		LanQrActivity home = startHome();
		// A record for t1 at the second episode and 125000 ms is written before loadHistory, so
		// that the history row exists to click.
		VideoStore.saveRecord(AppConfig.dbPath, "t1", "风起长安", "/img/t1.png", "第2集", "125000", "demo", "202601010000");
		home.loadHistory();
		((ViewGroup) ((ViewGroup) home.historyLayout.GetViewGroup().getChildAt(0)).getChildAt(0)).performClick();
		PlayerActivity detail = next(home, PlayerActivity.class);
		// Opening from history picks the saved episode, so the address awaited is that of episode
		// 2 (t1p2).
		idleUntil(() -> AppConfig.playUrl.endsWith("/media/t1p2.mp4"));
		VideoPlayActivity player = next(detail, VideoPlayActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The 125000 ms from the record is expected to be sought once the media is prepared, so
		// playback stands at or past it.
		assertTrue(position(player) >= 125000);
	}

	@Test
	public void progressUpdatesTheOverlaysAndSavesThePlayRecord() throws Exception {
		HostTestSupport.mediaOfLength(LENGTH);
		settings("neihe", "1");
		// Third episode, so the record checked below names 第3集.
		VideoPlayActivity player = play(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		// After twelve seconds of playback the overlay reads elapsed | total, both as hh:mm:ss.
		assertEquals("00:00:12 | 00:40:00", player.progressText.GetTextView().getText().toString());
		// The record keeps "episode,milliseconds". The regex accepts any position from 11000 to
		// 12999 ms.
		assertTrue(VideoStore.getRecordPosition(AppConfig.dbPath, "demo", "t1").matches("第3集,1[12]\\d{3}"));
	}

	@Test
	public void skipIntroPlaysTheNextEpisodeNearTheEnd() throws Exception {
		HostTestSupport.mediaOfLength(LENGTH);
		settings("neihe", "1", "tiaobo", "1");
		VideoPlayActivity player = play(0);
		// LENGTH − 90 s = 2,310,000 ms, 38:30 into the 40 minutes. With tiaobo on, this near-end
		// point is expected to start the next episode within two seconds.
		player.player.seekPlayback(LENGTH - 90 * 1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("第2集", AppConfig.episodeName);
		idleUntil(() -> AppConfig.playUrl.endsWith("/media/t1p2.mp4"));
		assertEquals(AppConfig.playUrl, player.player.GetHSPlayer().getUrl());
	}

	@Test
	public void errorsRetryUrl2ThenUrl3ThenClose() throws Exception {
		HostTestSupport.mediaOfLength(LENGTH);
		settings("neihe", "1");
		// This provider is set after mediaOfLength and is the one in force. It has no preparation
		// delay, and any source that does start reports an error (what 1, extra −1004) 1000 ms
		// into playback.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(LENGTH, 0);
			info.scheduleErrorAtOffset(1000, 1, -1004);
			return info;
		});
		// the first address can't be reached at all
		ShadowMediaPlayer.addException(DataSource.toDataSource(HostTestSupport.backend().host() + "/media/t1p1.mp4"), new IOException("unreachable"));
		VideoPlayActivity player = play(0);
		// Five seconds cover the whole sequence. The first address fails at once, and the second
		// and third each error at 1 s. That gives two retry toasts and then the failure toast
		// naming the third address.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(ShadowToast.showedToast("重试播放1: 风起长安 - 第1集"));
		assertTrue(ShadowToast.showedToast("重试播放2: 风起长安 - 第1集"));
		assertEquals("播放失败：\n" + HostTestSupport.backend().host() + "/media/t1p1-3.mp4", ShadowToast.getTextOfLatestToast());
		// After the last address fails, the screen closes itself.
		assertTrue(player.isFinishing());
	}

	@Test
	public void completionPlaysTheNextEpisodeOrCloses() throws Exception {
		// Five-second media, so completion comes quickly. play(1) starts on the second episode.
		HostTestSupport.mediaOfLength(5000);
		settings("neihe", "1");
		VideoPlayActivity player = play(1);
		// Six seconds pass the 5000 ms end, and completion moves on to the third episode.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals("第3集", AppConfig.episodeName);
		idleUntil(() -> AppConfig.playUrl.endsWith("/media/t1p3.mp4"));
		// The test treats the third episode as the last one, so its completion shows the done
		// toast and finishes the screen instead.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals("播放完毕!", ShadowToast.getTextOfLatestToast());
		assertTrue(player.isFinishing());
	}

	@Test
	public void keysSeekPauseAndOpenThePanels() throws Exception {
		HostTestSupport.mediaOfLength(LENGTH);
		settings("neihe", "1");
		VideoPlayActivity player = play(0);
		// Forty seconds of playback put the position near 40000 ms before the seek keys are
		// pressed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		// Right is expected to jump forward by about 15 s (from about 40000 to at least 55000).
		key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(position(player) >= 55000);
		key(player, KeyEvent.KEYCODE_DPAD_LEFT);
		long back = position(player);
		// Left comes back from at least 55000 into [40000, 45000), a step back of about the same
		// size.
		assertTrue(back >= 40000 && back < 45000);
		// Center pauses with a toast, and a second press resumes.
		key(player, KeyEvent.KEYCODE_DPAD_CENTER);
		assertFalse(player.player.GetHSPlayer().isPlaying());
		assertEquals("已暂停播放", ShadowToast.getTextOfLatestToast());
		key(player, KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(player.player.GetHSPlayer().isPlaying());
		key(player, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(View.VISIBLE, player.episodePanel.GetView().getVisibility());
		// Back first closes the open episode panel and leaves the screen running.
		key(player, KeyEvent.KEYCODE_BACK);
		assertEquals(View.GONE, player.episodePanel.GetView().getVisibility());
		assertFalse(player.isFinishing());
		key(player, KeyEvent.KEYCODE_MENU);
		assertTrue(player.settingsView.popupWindow.isShowing());
		// With the settings popup shown, Back is expected to finish the screen.
		key(player, KeyEvent.KEYCODE_BACK);
		assertTrue(player.isFinishing());
	}

	@Test
	public void theDisplaySettingsSaveTheirSwitchesAndCycleTheScale() throws Exception {
		HostTestSupport.mediaOfLength(LENGTH);
		settings("neihe", "1");
		VideoPlayActivity player = play(0);
		key(player, KeyEvent.KEYCODE_MENU);
		// Child control 2 of the settings view is the menu of rows. Each row holds cells whose
		// child 1 is the control.
		ViewGroup menu = (ViewGroup) player.settingsView.getChildControl(2).GetView();
		ViewGroup firstLine = (ViewGroup) menu.getChildAt(0);
		Switch title = (Switch) ((ViewGroup) firstLine.getChildAt(0)).getChildAt(1);
		// Flipping rather than setting a value keeps the test valid whatever state the switch
		// starts in. The saved setting and the infoText visibility both follow the new state.
		title.setChecked(!title.isChecked());
		assertEquals(title.isChecked() ? "1" : "0", VideoStore.getSetting("xiansi01"));
		assertEquals(title.isChecked() ? View.VISIBLE : View.GONE, player.infoText.GetView().getVisibility());
		ViewGroup thirdLine = (ViewGroup) menu.getChildAt(2);
		Switch skip = (Switch) ((ViewGroup) thirdLine.getChildAt(0)).getChildAt(1);
		skip.setChecked(!skip.isChecked());
		assertEquals(skip.isChecked() ? "1" : "0", VideoStore.getSetting("tiaobo"));
		// The scale label is the second cell of the third row, and each click steps it to the next
		// mode.
		TextView scale = (TextView) ((ViewGroup) thirdLine.getChildAt(1)).getChildAt(1);
		StringBuilder cycle = new StringBuilder(scale.getText());
		// Five clicks from 默认 walk through the five modes and wrap back to the first.
		for (int i = 0; i < 5; i++) {
			scale.performClick();
			cycle.append(' ').append(scale.getText());
		}
		assertEquals("默认 4:3 16:9 全屏拉伸 原始 默认", cycle.toString());
	}

	@Test
	public void anEpisodeOfThePanelPlays() throws Exception {
		HostTestSupport.mediaOfLength(LENGTH);
		settings("neihe", "1");
		VideoPlayActivity player = play(0);
		// Down opens the episode panel before a cell is picked.
		key(player, KeyEvent.KEYCODE_DPAD_DOWN);
		HostTestSupport.cells(player.episodeList.GetViewGroup()).get(2).performClick();
		// Picking an episode hides the panel and plays its address.
		assertEquals(View.GONE, player.episodePanel.GetView().getVisibility());
		idleUntil(() -> AppConfig.playUrl.endsWith("/media/t1p3.mp4"));
		assertEquals("第3集", AppConfig.episodeName);
		assertEquals(AppConfig.playUrl, player.player.GetHSPlayer().getUrl());
	}

	@Test
	public void liveModePlaysTheChannelUrlDirectly() throws Exception {
		HostTestSupport.mediaOfLength(LENGTH);
		settings("neihe", "1");
		LanQrActivity home = startHome();
		home.liveButton.GetView().performClick();
		// Live mode fills episodeNames with the channels. The test waits for both of them before
		// taking the player screen.
		idleUntil(() -> AppConfig.isLive && AppConfig.episodeNames.size() == 2);
		VideoPlayActivity player = next(home, VideoPlayActivity.class);
		// Cell 1 is the second channel. Its address (host plus the channel's path) is played as
		// is.
		HostTestSupport.cells(player.episodeList.GetViewGroup()).get(1).performClick();
		assertEquals("体育频道", AppConfig.episodeName);
		assertEquals(HostTestSupport.backend().host() + "/live/sports.m3u8", player.player.GetHSPlayer().getUrl());
	}
}
