/*
 * Checks the book info screen. The tests cover what it shows and how its shelf button keeps the
 * shelf, the database and the button label in step. They also cover which screens and service its
 * buttons start, whether its worker thread ends on leaving, and whether a failed load shows an
 * error view whose retry loads again.
 */
package com.quarirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.quarirel.activity.ActivityBookCatalog;
import com.quarirel.activity.ActivityBookInfo;
import com.quarirel.activity.ActivityRead;
import com.quarirel.application.QuariRelApp;
import com.quarirel.book.BookList;
import com.quarirel.view.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookInfoTest extends AppTest {

	@Test
	public void detailsShelfReadAndCatalog() throws Exception {
		ActivityBookInfo info = openBookInfo(101);
		String text = visibleText(info.getWindow().getDecorView());
		// Each expected text is checked on its own, with the whole screen text in the message to
		// show what was found instead.
		for (String shown : new String[] { "山海行", "作者：林远", "分类：幻想", "状态：连载", "3万字", "第四章 夜雨", "加入书架" }) {
			assertTrue(shown + " in " + text, text.contains(shown));
		}
		Button shelfButton = (Button) info.findViewById(R.id.bookinfo_add_to_bookshelf);
		BookList shelf = QuariRelApp.getInstance().getBookList();
		// One click adds the book and a second removes it; each time the in-memory shelf and the
		// user_bookshelf row change together.
		shelfButton.performClick();
		assertEquals("已将《山海行》加入书架", ShadowToast.getTextOfLatestToast());
		assertEquals("移出书架", shelfButton.getText().toString());
		assertTrue(shelf.isOnShelf(101));
		assertEquals(1, rows("user_bookshelf", "_id", 101));
		shelfButton.performClick();
		assertFalse(shelf.isOnShelf(101));
		assertEquals(0, rows("user_bookshelf", "_id", 101));
		assertEquals("加入书架", shelfButton.getText().toString());

		ShadowActivity shadow = shadowOf(info);
		info.findViewById(R.id.bookinfo_read).performClick();
		Intent read = shadow.getNextStartedActivity();
		assertEquals(ActivityRead.class.getName(), read.getComponent().getClassName());
		assertEquals(101, read.getIntExtra("gid", 0));
		// Sequence 0 means no chapter was picked; the catalog button then sends type 0 and the
		// latest chapter line sends type 1.
		assertEquals(0, read.getIntExtra("sequence", -1));
		info.findViewById(R.id.bookinfo_catalog).performClick();
		Intent catalog = shadow.getNextStartedActivity();
		assertEquals(ActivityBookCatalog.class.getName(), catalog.getComponent().getClassName());
		assertEquals(0, catalog.getIntExtra("type", -1));
		info.findViewById(R.id.bookinfo_last_chapter_txt).performClick();
		assertEquals(1, shadow.getNextStartedActivity().getIntExtra("type", -1));

		((com.quarirel.view.NavigationBar) info.findViewById(R.id.navigation_bar)).getRightView().performClick();
		assertEquals("book_shelf", shadow.getNextStartedActivity().getStringExtra("tab_tag"));
		((com.quarirel.view.NavigationBar) info.findViewById(R.id.navigation_bar)).getLeftView().performClick();
		assertTrue(info.isFinishing());
	}

	@Test
	public void leavingEndsTheWorkerThread() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBookInfo.class).putExtra("gid", 101);
		// Opening the screen must start exactly one new thread of this name, and that thread must
		// end once the screen is destroyed.
		leavingEndsTheWorkerThread("activity_book_info", () -> Robolectric.buildActivity(ActivityBookInfo.class, intent).setup());
	}

	@Test
	public void downloadAllShelvesTheBookAndStartsTheDownload() throws Exception {
		ActivityBookInfo info = openBookInfo(102);
		Button cache = (Button) info.findViewById(R.id.bookinfo_download_all);
		// Caching all chapters also shelves the book and starts the download service for its gid.
		// The button is disabled while it shows its busy label.
		cache.performClick();
		assertTrue(QuariRelApp.getInstance().getBookList().isOnShelf(102));
		Intent service = shadowOf(info).getNextStartedService();
		assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
		assertEquals(102, service.getIntExtra("gid", 0));
		assertFalse(cache.isEnabled());
		assertEquals("缓存中...", cache.getText().toString());
	}

	@Test
	public void aFailedLoadShowsTheErrorViewAndRetryLoads() throws Exception {
		server.stop();
		ActivityBookInfo info;
		try {
			// openBookInfo returns once the error view is visible, as no details can load while
			// the server is down.
			info = openBookInfo(103);
		} finally {
			// Restarted in finally so that a failed wait still leaves a server for the retry and
			// for later tests.
			server = new bookapi.BookApiServer().start();
		}
		assertTrue(info.findViewById(R.id.error_tip_view).isShown());
		assertFalse(info.findViewById(R.id.book_info).isShown());
		info.findViewById(R.id.error_retry_btn).performClick();
		final View content = info.findViewById(R.id.book_info);
		waitFor("the details", () -> content.isShown());
		assertTrue(visibleText(content).contains("作者：林远"));
	}
}
