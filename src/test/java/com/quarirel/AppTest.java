package com.quarirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bookapi.BookApiServer;

import com.quarirel.activity.ActivityBookInfo;
import com.quarirel.application.QuariRelApp;
import com.quarirel.book.Book;
import com.quarirel.book.RankBookItem;
import com.quarirel.net.cache.ChapterManager;
import com.quarirel.view.readingpage.PageContentView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Runs the app against the stand-in book API server.
 */
public abstract class AppTest {

	protected static BookApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// One server serves every test in the class and is started before the first one.
		server = new BookApiServer().start();
	}

	/**
	 * Each test starts as a new process would, without the chapter list the last one kept.
	 */
	@Before
	public void forgetTheLastChapterList() throws Exception {
		// The private field is looked up by name, so renaming it fails here at run time. The
		// singleton outlives each test.
		java.lang.reflect.Field list = ChapterManager.class.getDeclaredField("currentList");
		list.setAccessible(true);
		list.set(ChapterManager.getInstance(), null);
	}

	@AfterClass
	public static void stopServer() {
		// Tests that stop the server start a new one in finally, so this stops the latest one.
		server.stop();
	}

	/**
	 * Starts the activity of one of MainActivity's tabs from the intent the tab holds, as TabHost
	 * would; Robolectric's TabHost does not start them itself.
	 */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T startTab(MainActivity main, String tag) throws Exception {
		Intent intent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		// Unchecked: the caller's T must match the class named in the tab's intent, or the cast
		// fails where the result is used.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Opens the book's info screen, as a tap on a book row does, and waits for its details.
	 */
	protected static ActivityBookInfo openBookInfo(int gid) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBookInfo.class)
				.putExtra(RankBookItem.EXTRA_GID, gid);
		final ActivityBookInfo info = Robolectric.buildActivity(ActivityBookInfo.class, intent).setup().get();
		// Also ends on the error view, so a failed load ends the wait and does not time out.
		waitFor("the book details", () -> QuariRelApp.getInstance().bookshelf.getBook(gid).loadState != -1
				|| info.findViewById(R.id.error_tip_view).getVisibility() == View.VISIBLE);
		return info;
	}

	/**
	 * Puts the book on the shelf with the info screen's button.
	 */
	protected static Book shelve(int gid) throws Exception {
		openBookInfo(gid).findViewById(R.id.bookinfo_add_to_bookshelf).performClick();
		return QuariRelApp.getInstance().getBookList().getBookById(gid);
	}

	/**
	 * The text of the page the reader shows: the top page view in place, drawn as the screen
	 * draws it, its lines joined.
	 */
	protected static String shownPage(ViewGroup pages) {
		// Walks from the last child, the one drawn on top. A page slid aside has a nonzero left
		// and is passed over.
		for (int i = pages.getChildCount() - 1; i >= 0; i--) {
			View page = pages.getChildAt(i);
			if (page instanceof PageContentView && page.getLeft() == 0) {
				// Returns the text in drawing order, taken from Robolectric's record of the
				// canvas.
				Canvas canvas = new Canvas(Bitmap.createBitmap(pages.getWidth(), pages.getHeight(), Bitmap.Config.ARGB_8888));
				page.draw(canvas);
				StringBuilder text = new StringBuilder();
				for (int j = 0; j < shadowOf(canvas).getTextHistoryCount(); j++) {
					text.append(shadowOf(canvas).getDrawnTextEvent(j).text);
				}
				return text.toString();
			}
		}
		// Null when no page sits at 0, e.g. while one is still moving.
		return null;
	}

	/**
	 * Taps the screen at the given share of its width and height.
	 */
	protected static void tap(Activity activity, float x, float y) {
		View root = activity.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		// The shares scale to pixels: 0.5 of a 1080-wide root is 540. Both events share one down
		// time, so they form one gesture.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, root.getWidth() * x, root.getHeight() * y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, root.getWidth() * x, root.getHeight() * y, 0));
		// Runs the handlers the touch posted before the caller checks the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The chapter's text on the stand-in server, without its line breaks.
	 */
	protected static String chapterText(int gid, int index) throws Exception {
		org.json.JSONArray books = server.data.getJSONArray("books");
		for (int i = 0; i < books.length(); i++) {
			if (books.getJSONObject(i).getInt("gid") == gid) {
				// Chapter indexes count from 1: index 1 reads element 0. An unknown gid gives
				// null.
				return books.getJSONObject(i).getJSONArray("chapters").getJSONObject(index - 1).getString("text").replace("\n", "");
			}
		}
		return null;
	}

	/**
	 * How many rows of the app's table have the given value in the column.
	 */
	protected static int rows(String table, String column, int value) {
		return (int) android.database.DatabaseUtils.queryNumEntries(QuariRelApp.getInstance().getDatabase(), table,
				column + " = ?", new String[] { String.valueOf(value) });
	}

	/**
	 * Opens a screen, leaves it, and checks that the worker thread of that name it started ends.
	 */
	protected static void leavingEndsTheWorkerThread(String name, Callable<ActivityController<?>> open) throws Exception {
		// Threads from before the call are excluded, so only threads the screen started count.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<?> screen = open.call();
		List<Thread> started = new ArrayList<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && thread.getName().equals(name)) {
				started.add(thread);
			}
		}
		// Exactly one new thread of that name must appear.
		assertEquals(1, started.size());
		screen.pause().stop().destroy();
		// Waits at most five seconds. isAlive then tells whether the thread ended.
		started.get(0).join(5000);
		assertFalse(name, started.get(0).isAlive());
	}

	/**
	 * Runs the main looper until the condition holds, as the app's threads answer.
	 */
	protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// The condition is checked after each idle, so one already true returns without sleeping.
		// fail throws and ends the loop.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			// Gives the background threads time to answer before the next idle.
			Thread.sleep(20);
		}
	}

	/**
	 * The texts a user sees under the view, one per line.
	 */
	protected static String visibleText(View view) {
		StringBuilder text = new StringBuilder();
		collect(view, text);
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		// A hidden view hides its whole subtree, whether INVISIBLE or GONE.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty text views add no line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
