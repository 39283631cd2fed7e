/*
 * Exercises ActivityRead against the book server, using three helpers. openReader builds the
 * reader from the gid, sequence and readPosition extras and waits for a non-empty first page.
 * pages finds the page container, and turn taps near the right or left edge and waits for the
 * shown text to change. Most tests join the texts of successive pages and compare them with the
 * chapter text, so pages must follow on with no gap or overlap. The tests cover tap and drag
 * turning, chapter ends, saving the place on leaving, a failed load with retry, and the battery
 * and clock views.
 */
package com.quarirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarirel.activity.ActivityRead;
import com.quarirel.application.QuariRelApp;
import com.quarirel.book.Book;
import com.quarirel.book.ChapterReader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReadTest extends AppTest {

	/**
	 * Returns the controller rather than the activity, so callers can drive the lifecycle, as the
	 * place-saving test does with pause, stop and destroy. The wait asks for a page that is both
	 * non-null and non-empty, because setup can return before the first page is filled.
	 */
	static ActivityController<ActivityRead> openReader(int gid, int sequence, int position) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRead.class)
				.putExtra("gid", gid).putExtra("sequence", sequence).putExtra("readPosition", position);
		ActivityController<ActivityRead> controller = Robolectric.buildActivity(ActivityRead.class, intent).setup();
		final ViewGroup pages = pages(controller.get());
		waitFor("the first page", () -> shownPage(pages) != null && shownPage(pages).length() > 0);
		return controller;
	}

	static ViewGroup pages(ActivityRead read) {
		return (ViewGroup) read.findViewById(R.id.reading_page_container);
	}

	/** Turns and waits until the shown page changes. */
	static String turn(ActivityRead read, boolean forward) throws Exception {
		final ViewGroup pages = pages(read);
		final String before = shownPage(pages);
		// 0.9 of the width taps the forward side and 0.1 the backward side, both at half height.
		tap(read, forward ? 0.9f : 0.1f, 0.5f);
		// The wait ends only once the shown text differs from the text before the tap, so a turn
		// that showed identical text would not count.
		waitFor("the page to turn", () -> !before.equals(shownPage(pages)));
		return shownPage(pages);
	}

	@Test
	public void pagesFollowInOrderAcrossChapterEndsAndBack() throws Exception {
		shelve(101);
		ActivityRead read = openReader(101, 1, 0).get();
		TextView title = (TextView) read.findViewById(R.id.read_title_view);
		// The title shows the chapter index over the book's chapter count, here 1 of 4.
		assertEquals("第1/4章", title.getText().toString());
		// The reader is expected to fetch the chapters that follow, up to chapter 4, once chapter
		// 1 is shown.
		waitFor("the next chapters prefetched", () -> com.quarirel.view.BookCache.isChapterCached(101, 4));
		StringBuilder chapter = new StringBuilder(shownPage(pages(read)));
		String page = turn(read, true);
		// getChapterIndex is static, so the loop reads the current chapter with no handle on the
		// reader. The first page whose chapter is no longer 1 stays in page and is checked as the
		// start of chapter 2.
		while (ChapterReader.getChapterIndex() == 1) {
			chapter.append(page);
			page = turn(read, true);
		}
		assertEquals(chapterText(101, 1), chapter.toString());
		assertTrue(chapterText(101, 2).startsWith(page));
		assertEquals("第2/4章", title.getText().toString());

		StringBuilder back = new StringBuilder();
		// Turns back from the start of chapter 2 until as many characters as chapter 1 holds are
		// gathered. Inserting at the front keeps them in reading order, so an exact match shows
		// that backward pages break at the same places as forward ones.
		while (back.length() < chapter.length()) {
			back.insert(0, turn(read, false));
		}
		assertEquals(chapterText(101, 1), back.toString());
		// One more backward tap on the first page must give the toast saying this is already the
		// first page.
		tap(read, 0.1f, 0.5f);
		assertEquals("已经是第一页了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theLastPageTurnsOverToAnEndPageAndBack() throws Exception {
		shelve(102);
		final ActivityRead read = openReader(102, 3, 0).get();
		final ViewGroup pages = pages(read);
		StringBuilder chapter = new StringBuilder();
		String last = null;
		// A null page text is taken as the end page, so the loop gathers each text page of chapter
		// 3 and stops once the end page shows.
		while (shownPage(pages) != null) {
			last = shownPage(pages);
			chapter.append(last);
			final String before = last;
			tap(read, 0.9f, 0.5f);
			waitFor("the next page", () -> !before.equals(shownPage(pages)));
		}
		assertEquals(chapterText(102, 3), chapter.toString());
		// The assertion follows the tap with no wait, so going back from the end page must take
		// effect without pending work.
		tap(read, 0.1f, 0.5f);
		assertEquals(last, shownPage(pages));
		String previous = turn(read, false);
		// The two pages before the end page, joined, must close the chapter with nothing missing
		// between them.
		assertTrue(chapterText(102, 3).endsWith(previous + last));
		assertEquals(last, turn(read, true));
	}

	@Test
	public void slideModeTurnsWithADragAndADragBackCancels() throws Exception {
		shelve(102);
		// Setting turn mode 2 before opening makes the reader start in slide mode.
		QuariRelApp.getInstance().getUserData().setTurnMode(2);
		ActivityRead read = openReader(102, 1, 0).get();
		String first = shownPage(pages(read));
		// A leftward drag, from 0.8 to 0.2 of the width, turns forward.
		drag(read, 0.8f, 0.2f, 0.2f);
		String second = shownPage(pages(read));
		assertNotEquals(first, second);
		assertTrue(chapterText(102, 1).startsWith(first + second));
		// A drag that turns back before letting go leaves the page where it was.
		drag(read, 0.8f, 0.2f, 0.7f);
		assertEquals(second, shownPage(pages(read)));
		// A rightward drag, from 0.2 to 0.8, turns back to the first page.
		drag(read, 0.2f, 0.8f, 0.8f);
		assertEquals(first, shownPage(pages(read)));
	}

	/**
	 * Sends a down event, four moves and an up along the vertical middle of the window. The move
	 * positions are: a quarter of the way from from to via, via itself, halfway from via to to,
	 * and finally to. For from 0.8, via 0.2 and to 0.7 that gives 0.65, 0.2, 0.45 and 0.7 of the
	 * width. Event times step by 20 ms. The main looper then runs 400 ms of scheduled work before
	 * the caller asserts.
	 */
	private static void drag(ActivityRead read, float from, float via, float to) {
		View root = read.getWindow().getDecorView();
		float y = root.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		read.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, root.getWidth() * from, y, 0));
		float[] xs = { (from * 3 + via) / 4, via, (via + to) / 2, to };
		for (float x : xs) {
			read.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, MotionEvent.ACTION_MOVE, root.getWidth() * x, y, 0));
		}
		read.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, root.getWidth() * to, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	@Test
	public void thePlaceIsSavedOnLeavingAndTheShelfReopensThere() throws Exception {
		final Book book = shelve(103);
		ActivityController<ActivityRead> controller = openReader(103, 2, 0);
		turn(controller.get(), true);
		String shown = shownPage(pages(controller.get()));
		// Destroying the reader has to write the place into user_bookshelf, which is then read
		// straight from the database.
		controller.pause().stop().destroy();
		Cursor c = QuariRelApp.getInstance().getDatabase().rawQuery(
				"select bookmark, readPosition from user_bookshelf where _id = ?", new String[] { "103" });
		assertTrue(c.moveToFirst());
		// The bookmark column holds the chapter, 2, and readPosition holds the character offset.
		// The offset must equal the one on the shelved Book and be above 0 after one turn.
		assertEquals(2, c.getInt(0));
		assertEquals(book.readCharOffset, c.getInt(1));
		assertTrue(c.getInt(1) > 0);
		c.close();
		// The settings no longer call the reader that was left.
		QuariRelApp.getInstance().getUserData().setFullScreen(true);
		assertEquals(0, controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		QuariRelApp.getInstance().getUserData().setFullScreen(false);
		// Reopening at the chapter and offset saved on the Book must show the same page text as
		// before leaving.
		ActivityRead again = openReader(103, book.readChapterIndex, book.readCharOffset).get();
		assertEquals(shown, shownPage(pages(again)));
	}

	@Test
	public void leavingEndsTheWorkerThread() throws Exception {
		shelve(102);
		leavingEndsTheWorkerThread("_activityRead", () -> openReader(102, 1, 0));
	}

	@Test
	public void aChapterThatFailsToLoadOffersARetry() throws Exception {
		// With its text field removed, this chapter's lookup on the server throws, and the request
		// is answered with status 500.
		JSONObject chapter = server.data.getJSONArray("books").getJSONObject(0).getJSONArray("chapters").getJSONObject(0);
		String text = (String) chapter.remove("text");
		// Only the gid extra is passed, with no sequence or readPosition.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRead.class).putExtra("gid", 101);
		try {
			openBookInfo(101);
			final ActivityRead read = Robolectric.buildActivity(ActivityRead.class, intent).setup().get();
			final View retry = read.findViewById(R.id.read_overlay_img);
			waitFor("the failed load", () -> retry.isShown());
			assertEquals("加载失败，请检查后重试！", ShadowToast.getTextOfLatestToast());
			// The text is restored before the retry so that the second load succeeds. The finally
			// block restores it again, so the data is whole even when an assertion fails first.
			chapter.put("text", text);
			retry.performClick();
			waitFor("the page after the retry", () -> shownPage(pages(read)).length() > 0);
			assertTrue(chapterText(101, 1).startsWith(shownPage(pages(read))));
		} finally {
			chapter.put("text", text);
		}
	}

	@Test
	public void batteryAndClockAreShown() throws Exception {
		shelve(102);
		ActivityRead read = openReader(102, 1, 0).get();
		// Level 30 of scale 60 is a 50 percent charge.
		read.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30)
				.putExtra(BatteryManager.EXTRA_SCALE, 60));
		shadowOf(Looper.getMainLooper()).idle();
		View battery = read.findViewById(R.id.read_battery_view);
		android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
				battery.getWidth(), battery.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
		battery.draw(canvas);
		// The last rectangle is the fill: half of the inner width.
		org.robolectric.shadows.ShadowCanvas shadow = shadowOf(canvas);
		// The expected right edge is (width - 9) / 2 + 3; for a width of 45 that is 36 / 2 + 3 =
		// 21.
		assertEquals((battery.getWidth() - 9) / 2 + 3,
				(int) shadow.getDrawnRect(shadow.getRectPaintHistoryCount() - 1).right);
		String time = ((TextView) read.findViewById(R.id.read_time_view)).getText().toString();
		// The clock text must be two digits, a colon, then two digits.
		assertTrue(time, time.matches("\\d\\d:\\d\\d"));
	}
}
