/*
 * Drives the book city screen against the book API server: its book list opens a book's info, a
 * rank opens a paged list of its books, a label opens a search, and a failed load shows a toast.
 * Each test starts the activity, runs the main looper until the server's data has arrived, then
 * checks the intent that the click started.
 */
package com.quarirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarirel.activity.ActivityBookCity;
import com.quarirel.activity.ActivityBookInfo;
import com.quarirel.activity.ActivityBookSearcher;
import com.quarirel.activity.ActivityRankBooks;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookCityTest extends AppTest {

	/**
	 * Fires the list's item click with a newly built row for the position, so the click does not
	 * depend on which rows the list has laid out.
	 */
	private static void click(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	@Test
	public void aBookOpensItsInfo() throws Exception {
		final ActivityBookCity city = Robolectric.buildActivity(ActivityBookCity.class).setup().get();
		final ListView books = (ListView) city.findViewById(R.id.book_list);
		waitFor("the book list", () -> books.getAdapter().getCount() == 4);
		// Row 1 is the second book, which the intent below must carry as gid 102.
		click(books, 1);
		Intent intent = shadowOf(city).getNextStartedActivity();
		assertEquals(ActivityBookInfo.class.getName(), intent.getComponent().getClassName());
		assertEquals(102, intent.getIntExtra("gid", 0));
	}

	@Test
	public void aRankOpensItsBooksPageByPage() throws Exception {
		// The rank holds 25 entries, so its books come in two pages of 20.
		JSONArray rank = server.data.getJSONArray("ranks").getJSONObject(0).getJSONArray("books");
		// 22 entries cycling through gids 101, 102 and 103 make up the 25 the comment counts.
		for (int i = 0; i < 22; i++) {
			rank.put(101 + i % 3);
		}
		final ActivityBookCity city = Robolectric.buildActivity(ActivityBookCity.class).setup().get();
		city.findViewById(R.id.tab_banhang_book).performClick();
		final ListView ranks = (ListView) city.findViewById(R.id.rank_list);
		assertTrue(ranks.isShown());
		waitFor("the ranks", () -> ranks.getAdapter().getCount() == 2);
		assertTrue(visibleText(ranks.getAdapter().getView(0, null, ranks)).contains("人气榜"));
		click(ranks, 0);
		Intent intent = shadowOf(city).getNextStartedActivity();
		assertEquals(ActivityRankBooks.class.getName(), intent.getComponent().getClassName());

		final ActivityRankBooks rankBooks = Robolectric.buildActivity(ActivityRankBooks.class, intent).setup().get();
		final ListView list = (ListView) rankBooks.findViewById(R.id.book_info_list);
		// 20 books plus the load-more row make 21.
		waitFor("the first page", () -> list.getAdapter().getCount() == 21);
		// The load-more row is no book to open.
		assertFalse(list.getAdapter().isEnabled(20));
		assertTrue(visibleText(rankBooks.getWindow().getDecorView()).contains("人气榜"));
		final View more = list.getAdapter().getView(20, null, list);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.findViewById(R.id.load_more_btn).performClick();
		// All 25 books plus the load-more row, which stays in the adapter but hides once nothing
		// is left to load.
		waitFor("the second page", () -> list.getAdapter().getCount() == 26);
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void aLabelSearchesItsBooks() throws Exception {
		JSONArray fantasy = server.data.getJSONArray("labels").getJSONObject(0).getJSONArray("labels");
		// Seven more labels make nine, so the rows run four, four and one; the checks read the
		// second and third.
		for (int i = 0; i < 7; i++) {
			fantasy.put("标签" + i);
		}
		final ActivityBookCity city = Robolectric.buildActivity(ActivityBookCity.class).setup().get();
		city.findViewById(R.id.tab_rank_book).performClick();
		final View labels = city.findViewById(R.id.label_lists);
		waitFor("the labels", () -> visibleText(labels).contains("仙侠"));
		// The label's tag joins its text and its type, which its click passes to the searcher as
		// search_word and type.
		View label = labels.findViewWithTag("仙侠_7");
		// Nine labels stand in lines of four.
		ViewGroup lines = (ViewGroup) label.getParent().getParent();
		assertEquals(3, lines.getChildCount());
		assertEquals(4, ((ViewGroup) lines.getChildAt(1)).getChildCount());
		assertEquals(1, ((ViewGroup) lines.getChildAt(2)).getChildCount());
		label.performClick();
		Intent intent = shadowOf(city).getNextStartedActivity();
		assertEquals(ActivityBookSearcher.class.getName(), intent.getComponent().getClassName());
		assertEquals("仙侠", intent.getStringExtra("search_word"));
		assertEquals("7", intent.getStringExtra("type"));
	}

	@Test
	public void aFailedLoadSaysSo() throws Exception {
		server.stop();
		try {
			Robolectric.buildActivity(ActivityBookCity.class).setup().get();
			waitFor("the error", () -> "加载数据失败了!".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// The server is shared by the class, so it is restarted even when the wait fails;
			// otherwise later tests would have none to call.
			server = new bookapi.BookApiServer().start();
		}
	}
}
