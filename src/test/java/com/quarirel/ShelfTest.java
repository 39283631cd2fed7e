/*
 * Tests ActivityBookShelf. The list follows books as they are shelved. A shelf started afresh runs
 * an update that stores the chapter catalog in book_catalog and marks the row, and a row tap
 * starts the reader at the Book's saved chapter and offset. Further tests cover the update storing
 * only new chapters, the long-press menu, a destroyed shelf that no longer reacts, and the
 * back-key toast.
 */
package com.quarirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.quarirel.activity.ActivityBookInfo;
import com.quarirel.activity.ActivityBookShelf;
import com.quarirel.activity.ActivityRead;
import com.quarirel.application.QuariRelApp;
import com.quarirel.book.Book;
import com.quarirel.view.DownloadService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShelfTest extends AppTest {

	@Test
	public void theShelfListsItsBooksAndATapOpensTheReaderAtTheSavedPlace() throws Exception {
		ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
		// The empty tip shows first. After shelving, the same activity shows the list without
		// being rebuilt.
		assertTrue(shelf.findViewById(R.id.shelf_empty_tip).isShown());
		Book book = shelve(102);
		final ListView list = (ListView) shelf.findViewById(R.id.book_info_list);
		assertTrue(list.isShown());
		// The update at start stores the catalog of a newly shelved book and marks it.
		ActivityBookShelf reopened = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
		// Book 102 has three chapters, so chapterCount reaching 3 shows that the update has run.
		waitFor("the update", () -> book.chapterCount == 3);
		assertEquals(3, rows("book_catalog", "gid", 102));
		final ListView rows = (ListView) reopened.findViewById(R.id.book_info_list);
		View row = rows.getAdapter().getView(0, null, rows);
		// Row text is the name, the author and the progress line, here chapter 0 of 3.
		assertEquals("雾城旧事\n苏禾\n读到0/3章\n", visibleText(row));
		assertEquals(View.VISIBLE, row.findViewById(R.id.book_badge).getVisibility());

		// Only the Book in memory is changed, not the database. The tap still passes chapter 2 and
		// offset 120, which shows the shelf reads the same Book object, as the last assertion
		// confirms.
		book.readChapterIndex = 2;
		book.readCharOffset = 120;
		rows.performItemClick(row, 0, 0);
		Intent read = shadowOf(reopened).getNextStartedActivity();
		assertEquals(ActivityRead.class.getName(), read.getComponent().getClassName());
		assertEquals(102, read.getIntExtra("gid", 0));
		assertEquals(2, read.getIntExtra("sequence", 0));
		assertEquals(120, read.getIntExtra("readPosition", 0));
		assertTrue(QuariRelApp.getInstance().bookshelf.getBook(102) == book);
	}

	@Test
	public void theUpdateStoresOnlyNewChapters() throws Exception {
		final Book book = shelve(103);
		// Opening the reader stores the three known chapters first.
		ReadTest.openReader(103, 1, 0);
		assertEquals(3, rows("book_catalog", "gid", 103));
		book.readChapterIndex = 3;
		JSONArray chapters = server.data.getJSONArray("books").getJSONObject(2).getJSONArray("chapters");
		// A fourth chapter is added to the server data, and the finally block removes it again.
		chapters.put(new JSONObject().put("title", "第四章 新篇").put("text", "新的一章。"));
		try {
			ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
			waitFor("the update", () -> book.chapterCount == 4);
			// Four rows rather than seven means the update inserted only the new chapter after the
			// three already stored.
			assertEquals(4, rows("book_catalog", "gid", 103));
			assertEquals("第四章 新篇", book.lastChapterName);
			ListView rows = (ListView) shelf.findViewById(R.id.book_info_list);
			waitFor("the marked row", () -> rows.getAdapter().getView(0, null, rows)
					.findViewById(R.id.book_badge).getVisibility() == View.VISIBLE);
		} finally {
			chapters.remove(3);
		}
	}

	@Test
	public void theLongPressMenuShowsInfoCachesAndRemoves() throws Exception {
		shelve(101);
		// visible() attaches the window, so the list has laid-out children for
		// showContextMenuForChild.
		ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup().visible().get();
		ListView list = (ListView) shelf.findViewById(R.id.book_info_list);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		String[] expected = { "查看封面", "全本缓存", "移出书架" };
		// Each pass opens a fresh menu and clicks its item-th entry: the first opens the book
		// info, the second starts the download service and the third removes the book.
		for (int item = 0; item < 3; item++) {
			list.showContextMenuForChild(list.getChildAt(0));
			android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(expected[item], String.valueOf(menu.getListView().getAdapter().getItem(item)));
			shadowOf(menu).clickOnItem(item);
		}
		assertEquals(ActivityBookInfo.class.getName(), shadowOf(shelf).getNextStartedActivity().getComponent().getClassName());
		Intent cache = shadowOf(shelf).getNextStartedService();
		assertEquals(DownloadService.class.getName(), cache.getComponent().getClassName());
		assertEquals(101, cache.getIntExtra("gid", 0));
		assertEquals("已将《山海行》移出书架", ShadowToast.getTextOfLatestToast());
		assertEquals(0, QuariRelApp.getInstance().getBookList().getCount());
		assertTrue(shelf.findViewById(R.id.shelf_empty_tip).isShown());
	}

	@Test
	public void aClosedShelfNoLongerFollowsTheBooks() throws Exception {
		ActivityController<ActivityBookShelf> closed = Robolectric.buildActivity(ActivityBookShelf.class).setup();
		// The shelf is destroyed before shelving, so the list it left hidden must stay gone.
		closed.pause().stop().destroy();
		shelve(101);
		assertEquals(View.GONE, closed.get().findViewById(R.id.book_info_list).getVisibility());
	}

	@Test
	public void backOnceAsksForASecondPress() throws Exception {
		ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
		// A single back press only shows the toast asking for a second press.
		shelf.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
	}
}
