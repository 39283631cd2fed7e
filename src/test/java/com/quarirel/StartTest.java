/*
 * Checks that MainActivity opens on the book_ranks tab and that the shelf tab shows its empty tip
 * on an empty shelf. It also checks that the book city lists the three server books, four adapter
 * rows in all.
 */
package com.quarirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.quarirel.activity.ActivityBookCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

	@Test
	public void startOpensBothTabsWithTheBookCityFirstOnAnEmptyShelf() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("book_ranks", main.getTabHost().getCurrentTabTag());
		assertTrue(startTab(main, "book_shelf").findViewById(R.id.shelf_empty_tip).isShown());
		final ActivityBookCity city = startTab(main, "book_ranks");
		final ListView books = (ListView) city.findViewById(R.id.book_list);
		waitFor("the book list", () -> books.getAdapter().getCount() == 4);
		String text = visibleText(city.getWindow().getDecorView());
		assertTrue(text, text.contains("山海行") && text.contains("雾城旧事") && text.contains("剑与灯"));
	}
}
