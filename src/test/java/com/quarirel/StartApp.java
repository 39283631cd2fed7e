package com.quarirel;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app against the stand-in servers and prints what the shelf and book city show:
 * mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("== Opening tab: " + main.getTabHost().getCurrentTabTag());
		Activity shelf = startTab(main, "book_shelf");
		final Activity city = startTab(main, "book_ranks");
		final ListView books = (ListView) city.findViewById(R.id.book_list);
		waitFor("the book city list", () -> books.getAdapter().getCount() > 1);
		System.out.println("== Shelf ==\n" + visibleText(shelf.getWindow().getDecorView()));
		System.out.println("== Book city ==\n" + visibleText(city.getWindow().getDecorView()));
	}
}
