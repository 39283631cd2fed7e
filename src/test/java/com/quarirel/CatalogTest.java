/*
 * Checks the chapter catalog screen. Its rows mark the chapter being read, and a pick opens the
 * reader at that chapter. A shelved book's chapters are written to the book_catalog table, and a
 * failed load offers a reload button.
 */
package com.quarirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.quarirel.activity.ActivityBookCatalog;
import com.quarirel.activity.ActivityRead;
import com.quarirel.application.QuariRelApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest extends AppTest {

	private static ActivityBookCatalog openCatalog(int gid) {
		// Type 0 is the value the info screen's catalog button sends.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBookCatalog.class)
				.putExtra("gid", gid).putExtra("type", 0);
		return Robolectric.buildActivity(ActivityBookCatalog.class, intent).setup().get();
	}

	private static TextView title(ListView list, int position) {
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.chapter_name);
	}

	@Test
	public void chaptersShowWithTheCurrentOneAndAPickOpensTheReader() throws Exception {
		// Loading the info screen first puts book 101 in the bookshelf, where readChapterIndex can
		// be set.
		openBookInfo(101);
		// readChapterIndex 2 should mark row 1, the second chapter, in red while the others stay
		// gray.
		QuariRelApp.getInstance().bookshelf.getBook(101).readChapterIndex = 2;
		ActivityBookCatalog catalog = openCatalog(101);
		final ListView list = (ListView) catalog.findViewById(R.id.catalog_list);
		waitFor("the chapters", () -> list.getAdapter().getCount() == 4);
		assertEquals("第二章 渡河", title(list, 1).getText().toString());
		assertEquals(Color.RED, title(list, 1).getCurrentTextColor());
		assertEquals(Color.GRAY, title(list, 0).getCurrentTextColor());
		assertEquals(android.view.View.VISIBLE, list.getAdapter().getView(3, null, list).findViewById(R.id.chapter_tag).getVisibility());
		assertEquals(android.view.View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.chapter_tag).getVisibility());
		// Book 101 is not on the shelf, so listing its chapters stores no rows.
		assertEquals(0, rows("book_catalog", "gid", 101));

		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
		Intent read = shadowOf(catalog).getNextStartedActivity();
		assertEquals(ActivityRead.class.getName(), read.getComponent().getClassName());
		// Row 2 opens sequence 3, one past its position, from the chapter's start.
		assertEquals(3, read.getIntExtra("sequence", 0));
		assertEquals(0, read.getIntExtra("readPosition", -1));
		assertTrue(catalog.isFinishing());
	}

	@Test
	public void leavingEndsTheWorkerThread() throws Exception {
		openBookInfo(101);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBookCatalog.class).putExtra("gid", 101);
		leavingEndsTheWorkerThread("bookcatalog", () -> Robolectric.buildActivity(ActivityBookCatalog.class, intent).setup());
	}

	@Test
	public void aShelfBooksCatalogIsStored() throws Exception {
		shelve(102);
		ActivityBookCatalog catalog = openCatalog(102);
		final ListView list = (ListView) catalog.findViewById(R.id.catalog_list);
		waitFor("the chapters", () -> list.getAdapter().getCount() == 3);
		// Once the book is on the shelf, its three chapters are stored and its chapterCount
		// follows.
		assertEquals(3, rows("book_catalog", "gid", 102));
		assertEquals(3, QuariRelApp.getInstance().getBookList().getBookById(102).chapterCount);
	}

	@Test
	public void aFailedLoadOffersAReload() throws Exception {
		openBookInfo(103);
		// The book is loaded first while the server runs, so only the catalog's own load fails.
		server.stop();
		ActivityBookCatalog catalog;
		try {
			catalog = openCatalog(103);
			final ActivityBookCatalog shown = catalog;
			waitFor("the failure", () -> shown.findViewById(R.id.reload_catalog).isShown());
		} finally {
			server = new bookapi.BookApiServer().start();
		}
		catalog.findViewById(R.id.reload_catalog).performClick();
		final ListView list = (ListView) catalog.findViewById(R.id.catalog_list);
		// The reload must both show the list again and fill it with the three chapters.
		waitFor("the chapters", () -> list.isShown() && list.getAdapter().getCount() == 3);
	}
}
