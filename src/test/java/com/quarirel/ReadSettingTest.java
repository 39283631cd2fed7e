/*
 * Drives the reader's settings screen from end to end. The reader's menu starts
 * ActivityReadSetting for a result, and that activity is built from the same intent the reader
 * sent. The switched options are then checked in three places: the shared ReadingSettings, the
 * read_settings preferences and the reader's window flags. The back button's result code 1, handed
 * back to the reader, must open its font panel.
 */
package com.quarirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import com.quarirel.activity.ActivityRead;
import com.quarirel.activity.ActivityReadSetting;
import com.quarirel.application.QuariRelApp;
import com.quarirel.book.ReadingSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadSettingTest extends AppTest {

	@Test
	public void togglesPersistTakeEffectAndTheResultOpensTheFontPanel() throws Exception {
		shelve(102);
		ActivityRead read = ReadTest.openReader(102, 1, 0).get();
		tap(read, 0.5f, 0.4f);
		read.findViewById(R.id.rm_button_set).performClick();
		Intent intent = shadowOf(read).getNextStartedActivityForResult().intent;
		ActivityReadSetting setting = Robolectric.buildActivity(ActivityReadSetting.class, intent).setup().get();

		setting.findViewById(R.id.read_setting_mode_switcher).performClick();
		setting.findViewById(R.id.read_setting_full_screen_switcher).performClick();
		ReadingSettings settings = QuariRelApp.getInstance().getUserData();
		// Turn mode 2 is the value that slideModeTurnsWithADragAndADragBackCancels in ReadTest
		// sets for slide mode.
		assertEquals(2, settings.getTurnMode());
		assertTrue(settings.isFullScreen());
		assertTrue(QuariRelApp.getInstance().getSharedPreferences("read_settings", 0).getBoolean("full_screen", false));
		assertTrue((read.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		setting.findViewById(R.id.read_setting_back).performClick();
		assertTrue(setting.isFinishing());
		assertEquals(1, shadowOf(setting).getResultCode());
		shadowOf(read).receiveResult(intent, 1, null);
		assertTrue(read.findViewById(R.id.read_font_set_view).isShown());

		// In slide mode a tap turns on to the next page as well.
		tap(read, 0.5f, 0.2f);
		// The page shown here, joined with the page shown after one more forward turn, must give
		// the opening text of chapter 1.
		String first = shownPage(ReadTest.pages(read));
		ReadTest.turn(read, true);
		assertTrue(chapterText(102, 1).startsWith(first + shownPage(ReadTest.pages(read))));
	}
}
