/*
 * Checks the VideoStore database helpers against tables created before each test in the app's
 * files directory. It covers play records keyed by source and video id, collected videos, and the
 * regex extractor matchSpec. Records and collects are loaded into a ListViewControl, and the tests
 * read the adapter's items back.
 */
package app.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.ui.ListViewControl;
import hsh.anzh.jb.AppRuntime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoStoreTest {
	private Application app;
	private String db;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AppRuntime.setAppContext(app);
		db = new File(app.getFilesDir(), "zdytv.db").getPath();
		// Every call below uses this path, so table creation must succeed first.
		assertTrue(VideoStore.createTables(db));
	}

	@Test
	public void saveRecordInsertsThenUpdatesTheSameVideoAndSource() {
		// An unknown record reads back as an empty string.
		assertEquals("", VideoStore.getRecordPosition(db, "src1", "v1"));
		assertTrue(VideoStore.saveRecord(db, "v1", "Title", "/img.jpg", "第1集", "12000", "src1", "202601010000"));
		// Saving v1 again under src1 replaces its episode and position. The same video under src2
		// is a separate record, so two records load.
		assertTrue(VideoStore.saveRecord(db, "v1", "Title", "/img.jpg", "第2集", "34000", "src1", "202601010001"));
		assertTrue(VideoStore.saveRecord(db, "v1", "Title", "/img.jpg", "第9集", "5000", "src2", "202601010002"));
		// The position reads back as "episode,milliseconds" from the latest save.
		assertEquals("第2集,34000", VideoStore.getRecordPosition(db, "src1", "v1"));
		ListViewControl list = ListViewControl.sNewInstance(app, null);
		assertTrue(VideoStore.loadRecords(db, list));
		assertEquals(2, list.getAdapter().getCount());
		// The record saved last (src2) is expected first in the list.
		assertEquals("src2", ((RecordItem) list.getAdapter().getItem(0)).fromName);
		assertEquals("第2集", ((RecordItem) list.getAdapter().getItem(1)).episodeName);
		assertTrue(VideoStore.deleteRecord(db, "src1", "v1"));
		assertEquals("", VideoStore.getRecordPosition(db, "src1", "v1"));
		// Empty source and video ids delete every remaining record. After that, loadRecords
		// reports false for the empty table.
		assertTrue(VideoStore.deleteRecord(db, "", ""));
		assertFalse(VideoStore.loadRecords(db, ListViewControl.sNewInstance(app, null)));
	}

	@Test
	public void collectsIgnoreADuplicateAndDeleteOneOrAll() {
		assertTrue(VideoStore.addCollect(db, "v1", "One", "/1.jpg", "src1", "202601010000"));
		// Adding v1/src1 again still returns true but adds no row, as the count of 2 shows.
		assertTrue(VideoStore.addCollect(db, "v1", "One", "/1.jpg", "src1", "202601010005"));
		assertTrue(VideoStore.addCollect(db, "v2", "Two", "/2.jpg", "src1", "202601010001"));
		assertTrue(VideoStore.isCollected(db, "src1", "v1"));
		assertFalse(VideoStore.isCollected(db, "src2", "v1"));
		ListViewControl list = ListViewControl.sNewInstance(app, null);
		assertTrue(VideoStore.loadCollects(db, list));
		assertEquals(2, list.getAdapter().getCount());
		// v2 is expected at the top of the loaded list.
		assertEquals("v2", ((CollectItem) list.getAdapter().getItem(0)).videoId);
		assertTrue(VideoStore.deleteCollect(db, "src1", "v2"));
		assertFalse(VideoStore.isCollected(db, "src1", "v2"));
		// Empty ids clear all collects, so v1 is gone too.
		assertTrue(VideoStore.deleteCollect(db, "", ""));
		assertFalse(VideoStore.isCollected(db, "src1", "v1"));
	}

	@Test
	public void matchSpecTakesTheFirstGroupFromTheGivenStart() {
		String page = "<b>type:a</b><b>type:b</b>";
		// The spec is "pattern|start": it yields the first group of the first match at or after
		// that offset.
		assertEquals("a", VideoStore.matchSpec("type:(\\w)|0", page));
		// Offset 10 falls inside the first item's closing </b>, past where "type:a" begins at 3,
		// so the next match gives b. When nothing matches, the result is an empty string.
		assertEquals("b", VideoStore.matchSpec("type:(\\w)|10", page));
		assertEquals("", VideoStore.matchSpec("year:(\\d+)|0", page));
	}
}
