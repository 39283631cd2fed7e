/*
 * Runs the download service for a shelved book and checks what it caches. That is every chapter
 * when the server answers, the chapters before an already cached last one, and nothing when the
 * batches fail. download waits for notification 0 to show the finished text and returns it.
 */
package com.quarirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quarirel.activity.ActivityBookCatalog;
import com.quarirel.activity.ActivityRead;
import com.quarirel.view.BookCache;
import com.quarirel.view.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends AppTest {

	private static Notification download(int gid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class).putExtra("gid", gid);
		Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
		final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			waitFor("the finished download", () -> shadowOf(manager).getNotification(0) != null
					&& "缓存完成".equals(shadowOf(shadowOf(manager).getNotification(0)).getContentText().toString()));
		} catch (Exception e) {
			// The helper has no throws clause, so a timeout from waitFor is rethrown as an
			// assertion failure.
			throw new AssertionError(e);
		}
		return shadowOf(manager).getNotification(0);
	}

	@Test
	public void aShelfBookIsCachedInBatchesAndReadsOffline() throws Exception {
		shelve(101);
		Notification done = download(101);
		assertEquals("山海行", shadowOf(done).getContentTitle().toString());
		for (int seq = 1; seq <= 4; seq++) {
			assertTrue(BookCache.isChapterCached(101, seq));
		}
		// Each of the four cached chapters is also flagged in its book_catalog row.
		assertEquals(4, rows("book_catalog", "cached", 1));
		// With the server down, the reader can only take chapter 4 from the cache.
		server.stop();
		try {
			ActivityRead read = ReadTest.openReader(101, 4, 0).get();
			assertTrue(chapterText(101, 4).startsWith(shownPage(ReadTest.pages(read))));
		} finally {
			server = new bookapi.BookApiServer().start();
		}
	}

	@Test
	public void chaptersBeforeAnAlreadyCachedLastOneAreFetched() throws Exception {
		shelve(101);
		// Reading the last chapter caches it before the download starts.
		ReadTest.openReader(101, 4, 0);
		// Only chapters 1 to 3 are checked, since reading already cached chapter 4.
		download(101);
		for (int seq = 1; seq <= 3; seq++) {
			assertTrue(BookCache.isChapterCached(101, seq));
		}
	}

	@Test
	public void failedBatchesCacheNothing() throws Exception {
		shelve(102);
		// The catalog is stored, but the batches cannot be fetched.
		Intent catalog = new Intent(RuntimeEnvironment.getApplication(), ActivityBookCatalog.class).putExtra("gid", 102);
		// Opening the catalog while the server runs stores the book's three chapter rows before
		// the server goes down.
		Robolectric.buildActivity(ActivityBookCatalog.class, catalog).setup();
		waitFor("the catalog", () -> rows("book_catalog", "gid", 102) == 3);
		server.stop();
		try {
			// The download still ends with the finished notification even though no batch arrives.
			download(102);
		} finally {
			server = new bookapi.BookApiServer().start();
		}
		assertFalse(BookCache.isChapterCached(102, 3));
	}
}
