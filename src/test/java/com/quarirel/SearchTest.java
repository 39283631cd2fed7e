/*
 * Tests ActivityBookSearcher as opened from the shelf's search button. The setup step keeps the
 * searcher, its input field, its result list and its loading text for each test. Each test first
 * waits for the three hot words, then types or picks a word and searches the server's book data.
 * Some tests extend that data with copied books.
 */
package com.quarirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarirel.activity.ActivityBookInfo;
import com.quarirel.activity.ActivityBookSearcher;
import com.quarirel.activity.ActivityBookShelf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {

	private ActivityBookSearcher searcher;
	private EditText input;
	private ListView results;
	private TextView message;

	@Before
	public void openFromTheShelf() throws Exception {
		ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
		shelf.findViewById(R.id.shelf_bottom_search).performClick();
		// Building the searcher from the intent the shelf recorded also checks that the shelf
		// button targets it.
		Intent intent = shadowOf(shelf).getNextStartedActivity();
		searcher = Robolectric.buildActivity(ActivityBookSearcher.class, intent).setup().get();
		input = (EditText) searcher.findViewById(R.id.search_edit);
		results = (ListView) searcher.findViewById(R.id.search_result_list);
		message = (TextView) searcher.findViewById(R.id.loading_text);
	}

	private void hotWordsShown() throws Exception {
		final ListView hotWords = (ListView) searcher.findViewById(R.id.search_keywords_hint);
		// Exactly three hot words are expected, and the list must also be on screen.
		waitFor("the hot words", () -> hotWords.getAdapter().getCount() == 3 && hotWords.isShown());
	}

	private String resultText() {
		StringBuilder text = new StringBuilder();
		// The loop stops one short of the count, leaving out the last row, which the paging test
		// shows is the load-more footer.
		for (int i = 0; i < results.getAdapter().getCount() - 1; i++) {
			text.append(visibleText(results.getAdapter().getView(i, null, results)));
		}
		return text.toString();
	}

	@Test
	public void hintsWhileTypingThenAPickedHintSearches() throws Exception {
		// Another book named with 林, so the hints for 林 and 林远 differ.
		JSONArray books = server.data.getJSONArray("books");
		// Copying through toString gives a separate object, so the second book itself is left
		// unchanged.
		books.put(new JSONObject(books.getJSONObject(1).toString()).put("gid", 400).put("name", "林间"));
		hotWordsShown();
		assertEquals("大家都在搜", ((TextView) searcher.findViewById(R.id.hot_words_label)).getText().toString());
		input.setText("林");
		final ListView hints = (ListView) searcher.findViewById(R.id.search_suggest_list);
		waitFor("the input hints", () -> hints.isShown() && hints.getAdapter().getCount() == 2);
		input.setText("林远");
		// Until the main thread takes the new hints, a layout of the list finds them as it was told.
		while (server.requests.stream().noneMatch(r -> r.contains("input_hint.m?word=%E6%9E%97%E8%BF%9C"))) {
			Thread.sleep(10);
		}
		Thread.sleep(300);
		// Changing the bounds by one pixel makes View.layout run onLayout on the list.
		hints.layout(hints.getLeft(), hints.getTop(), hints.getRight(), hints.getBottom() + 1);
		waitFor("the new input hints", () -> hints.getAdapter().getCount() == 1);
		assertEquals("林远\n", visibleText(hints.getAdapter().getView(0, null, hints)));
		// Clicking the hint must copy it into the field and start a search.
		hints.performItemClick(hints.getAdapter().getView(0, null, hints), 0, 0);
		waitFor("the results", () -> results.isShown());
		assertEquals("林远", input.getText().toString());
		String text = resultText();
		assertTrue(text, text.contains("山海行") && text.contains("剑与灯") && !text.contains("雾城旧事"));
		assertTrue(text, text.contains("连载-共4章"));

		// Row 0 is book 101, so clicking it must start ActivityBookInfo with gid 101.
		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		Intent info = shadowOf(searcher).getNextStartedActivity();
		assertEquals(ActivityBookInfo.class.getName(), info.getComponent().getClassName());
		assertEquals(101, info.getIntExtra("gid", 0));
	}

	@Test
	public void theKeyboardsSearchKeySearchesAndPagesLoadFromTheFooter() throws Exception {
		// 24 more books by one author, so the results come in two pages of 20.
		JSONArray books = server.data.getJSONArray("books");
		for (int i = 0; i < 24; i++) {
			JSONObject copy = new JSONObject(books.getJSONObject(0).toString());
			books.put(copy.put("gid", 300 + i).put("name", "续集" + i).put("author", "周行"));
		}
		hotWordsShown();
		input.setText("周行");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// 21 rows are the 20 results of the first page plus the footer.
		waitFor("the first page", () -> results.isShown() && results.getAdapter().getCount() == 21);
		View footer = results.getAdapter().getView(20, null, results);
		assertEquals(View.VISIBLE, footer.getVisibility());
		// The load-more row is no result to open.
		assertFalse(results.getAdapter().isEnabled(20));
		footer.findViewById(R.id.load_more_btn).performClick();
		// 25 rows are the 20 earlier results, the 4 from the second page and the footer row, which
		// is still counted but now hidden.
		waitFor("the second page", () -> results.getAdapter().getCount() == 25);
		assertEquals(View.GONE, footer.getVisibility());
		assertTrue(resultText().contains("续集23"));
	}

	@Test
	public void emptyFieldNoResultAndSuggestedBooks() throws Exception {
		hotWordsShown();
		// Searching with an empty field gives a prompt toast instead of results.
		searcher.findViewById(R.id.search_button).performClick();
		assertEquals("请输入书名或作者名", ShadowToast.getTextOfLatestToast());

		input.setText("不存在的书");
		// A raw Enter key on the field also starts a search.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitFor("no result", () -> message.isShown());
		assertEquals("没有找到您想要的结果", message.getText().toString());

		// No name or author contains this word, but some book names share a character with it. A
		// different message therefore appears, with suggested books in the result list.
		input.setText("山河");
		searcher.findViewById(R.id.search_button).performClick();
		waitFor("the suggested books", () -> message.getText().toString().startsWith("没有找到您要的结果") && results.isShown());
		assertTrue(resultText().contains("山海行"));
	}

	@Test
	public void leavingEndsTheWorkerThread() throws Exception {
		leavingEndsTheWorkerThread("activity_book_info", () -> Robolectric.buildActivity(ActivityBookSearcher.class).setup());
	}

	@Test
	public void aHotWordSearches() throws Exception {
		hotWordsShown();
		ListView hotWords = (ListView) searcher.findViewById(R.id.search_keywords_hint);
		// Each hot-word row shows its rank number before the word.
		assertEquals("1\n林远\n", visibleText(hotWords.getAdapter().getView(0, null, hotWords)));
		// Clicking the third hot word must fill the field and search. The two rows then expected
		// are one result plus the footer.
		hotWords.performItemClick(hotWords.getAdapter().getView(2, null, hotWords), 2, 0);
		assertEquals("雾城", input.getText().toString());
		waitFor("the results", () -> results.getAdapter().getCount() == 2);
		assertTrue(resultText().contains("雾城旧事"));
	}
}
