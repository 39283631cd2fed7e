/*
 * Checks the reader's menu panels for book 101 opened at chapter 1. They cover font size, progress
 * and chapter steps, brightness, theme and orientation, auto reading, and the buttons that leave
 * the reader. Each test reaches a panel through menu, which taps the page to open the menu and
 * presses a button, then reads back the settings and the text drawn on the shown page.
 */
package com.quarirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarirel.activity.ActivityBookCatalog;
import com.quarirel.activity.ActivityRead;
import com.quarirel.activity.ActivityReadSetting;
import com.quarirel.application.QuariRelApp;
import com.quarirel.book.ChapterReader;
import com.quarirel.book.ReadingSettings;
import com.quarirel.view.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReadMenuTest extends AppTest {

	private ActivityRead read;
	private ReadingSettings settings;

	@Before
	public void openBook() throws Exception {
		shelve(101);
		read = ReadTest.openReader(101, 1, 0).get();
		// The panels write into this settings object, which the tests read back.
		settings = QuariRelApp.getInstance().getUserData();
	}

	/** Opens the menu with a tap on the page centre and presses one of its buttons. */
	private View menu(int button) {
		// The tap at 40% of the height must land where it opens the menu; the tests tap at 20% to
		// close an open panel.
		tap(read, 0.5f, 0.4f);
		assertTrue(read.isMenuShowing());
		assertTrue(read.findViewById(R.id.read_menu_view).isShown());
		read.findViewById(button).performClick();
		// Idling runs what the click posted before the caller looks at the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return read.getWindow().getDecorView();
	}

	@Test
	public void fontPanelChangesTheSizeAndTheLayout() throws Exception {
		String page = shownPage(ReadTest.pages(read));
		int size = settings.getFontSize(read.getWindowManager());
		menu(R.id.button_setparas);
		assertTrue(read.findViewById(R.id.read_font_set_view).isShown());
		read.findViewById(R.id.read_font_enlarge).performClick();
		// Enlarge steps the size by 2, and the label shows the new size.
		assertEquals(size + 2, settings.getFontSize(read.getWindowManager()));
		assertEquals((size + 2) + "号", ((TextView) read.findViewById(R.id.read_font_text)).getText().toString());
		String larger = shownPage(ReadTest.pages(read));
		// A larger font fits fewer characters, so the new page is a shorter start of the old one.
		assertTrue(larger.length() < page.length() && page.startsWith(larger));
		// A tap outside the panel closes it without turning the page.
		tap(read, 0.5f, 0.2f);
		assertFalse(read.isMenuShowing());
		assertEquals(larger, shownPage(ReadTest.pages(read)));
	}

	@Test
	public void progressPanelSeeksAndStepsChapters() throws Exception {
		menu(R.id.button_bookset);
		assertTrue(read.findViewById(R.id.read_progress_set_view).isShown());
		SeekBar bar = (SeekBar) read.findViewById(R.id.set_progress);
		SeekBar.OnSeekBarChangeListener user = shadowOf(bar).getOnSeekBarChangeListener();
		// Calls the listener as a user drag to 5000 and its release would; 5000 shows as 50.00% in
		// the label below.
		user.onProgressChanged(bar, 5000, true);
		user.onStopTrackingTouch(bar);
		shadowOf(Looper.getMainLooper()).idle();
		String text = chapterText(101, 1);
		// The shown page must begin no earlier than 20 characters before the chapter's middle.
		assertTrue(text.indexOf(shownPage(ReadTest.pages(read))) >= text.length() / 2 - 20);
		assertEquals("50.00%", ((TextView) read.findViewById(R.id.set_progress_text)).getText().toString());
		read.findViewById(R.id.book_next_chapter).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The chapter index changes at once, while the page text waits for the chapter to load.
		assertEquals(2, ChapterReader.getChapterIndex());
		waitFor("chapter 2", () -> chapterText(101, 2).startsWith(shownPage(ReadTest.pages(read))));
		read.findViewById(R.id.book_prev_chapter).performClick();
		waitFor("chapter 1", () -> chapterText(101, 1).startsWith(shownPage(ReadTest.pages(read))));
		assertEquals("第1/4章", ((TextView) read.findViewById(R.id.read_title_view)).getText().toString());
	}

	@Test
	public void brightnessThemeAndOrientationPanels() throws Exception {
		menu(R.id.btnMenuLuminance);
		assertTrue(read.findViewById(R.id.read_luminance_set_view).isShown());
		read.findViewById(R.id.read_luminace_up).performClick();
		assertEquals(2, settings.getBrightness());
		// Level 2 maps to (2 × 0.9 + 10) / 100 = 0.118 of full brightness.
		assertEquals((2 * 0.9f + 10f) / 100f, read.getWindow().getAttributes().screenBrightness, 0.001f);
		// The day and night switch is pressed twice, going to night and back to day.
		read.findViewById(R.id.read_luminace_auto_layout).performClick();
		assertFalse(settings.isDayMode());
		read.findViewById(R.id.read_luminace_auto_layout).performClick();
		assertTrue(settings.isDayMode());

		// Tapping at 20% closes the open panel so menu can open the menu again.
		tap(read, 0.5f, 0.2f);
		menu(R.id.button_setbackground);
		assertTrue(read.findViewById(R.id.read_background_set_view).isShown());
		read.findViewById(R.id.bs_item_bg03).performClick();
		// The third background, bs_item_bg03, is theme index 2 and sets the title colour.
		assertEquals(2, settings.getThemeIndex());
		assertEquals(0xff8c8c8c, ((TextView) read.findViewById(R.id.read_title_view)).getCurrentTextColor());

		tap(read, 0.5f, 0.2f);
		menu(R.id.button_screen_orientation);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, read.getRequestedOrientation());
		assertFalse(settings.isPortrait());
		assertEquals("横屏", ((TextView) read.findViewById(R.id.button_orientation_text)).getText().toString());
	}

	@Test
	public void autoReadTurnsPagesUntilStopped() throws Exception {
		String first = shownPage(ReadTest.pages(read));
		menu(R.id.button_settings_autopage);
		for (int i = 0; i < 2; i++) {
			// Each pass runs three intervals of looper time; after two passes a different page
			// must be shown.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(settings.getAutoReadInterval() * 3));
		}
		assertNotEquals(first, shownPage(ReadTest.pages(read)));
		// While auto reading, a tap in the middle shows the auto-read menu.
		tap(read, 0.5f, 0.5f);
		assertTrue(read.findViewById(R.id.read_auto_read_menu_view).isShown());
		int interval = settings.getAutoReadInterval();
		read.findViewById(R.id.read_auto_menu_interval_add).performClick();
		assertEquals(interval + 1, settings.getAutoReadInterval());
		read.findViewById(R.id.read_auto_menu_stop).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(read.isMenuShowing());
		String stopped = shownPage(ReadTest.pages(read));
		// After stopping, 40 seconds of looper time must leave the same page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		assertEquals(stopped, shownPage(ReadTest.pages(read)));
	}

	@Test
	public void theCatalogButtonTogglesTheTopMenu() throws Exception {
		View top = read.findViewById(R.id.read_menu_top_container);
		// The catalog button shows and hides the top menu without the tap that opens the full
		// menu.
		read.findViewById(R.id.btn_read_catalog).performClick();
		assertEquals(View.VISIBLE, top.getVisibility());
		read.findViewById(R.id.btn_read_catalog).performClick();
		assertEquals(View.GONE, top.getVisibility());
	}

	@Test
	public void menuButtonsThatLeaveTheReader() throws Exception {
		ShadowActivity shadow = shadowOf(read);
		// Each menu call reopens the menu with a tap, then checks the activity or service its
		// button started.
		menu(R.id.btnMenuCatalog);
		assertEquals(ActivityBookCatalog.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		menu(R.id.btnMenuDownload);
		Intent download = shadow.getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		assertEquals(101, download.getIntExtra("gid", 0));
		menu(R.id.rm_button_set);
		assertEquals(ActivityReadSetting.class.getName(),
				shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
		menu(R.id.rm_button_back);
		assertTrue(read.isFinishing());
	}
}
