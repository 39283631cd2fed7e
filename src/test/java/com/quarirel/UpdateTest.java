/*
 * Tests the version check, started from ActivitySettings or from app start, against the update
 * object in the server data. Setup resets that object to version 1.0.0 with an empty extra field.
 * A newer version brings a dialog whose buttons report choice 1 or 2 to the server. The extra
 * value force removes the put-off button, while truncate starts BombService to clear the shelf and
 * then asks to uninstall. A stopped server must give no toast or dialog.
 */
package com.quarirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.quarirel.activity.ActivitySettings;
import com.quarirel.application.QuariRelApp;
import com.quarirel.view.BombService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTest {

	private JSONObject update;

	@Before
	public void releasedVersion() throws Exception {
		// 1.0.0 is the version the settings screen shows in upToDateSaysSo, so by default no
		// update is offered.
		update = server.data.getJSONObject("update").put("version", "1.0.0").put("extra", "");
	}

	private static ActivitySettings checkFromSettings() {
		ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
		settings.findViewById(R.id.setting_update_version).performClick();
		return settings;
	}

	/** Waits for the update dialog, or the warning that replaces it. */
	private static AlertDialog dialogShown() throws Exception {
		waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).matches("软件最新版本.*|警告"));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void upToDateSaysSo() throws Exception {
		ActivitySettings settings = checkFromSettings();
		assertEquals("当前版本：1.0.0", ((TextView) settings.findViewById(R.id.setting_version)).getText().toString());
		waitFor("the answer", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aNewerVersionCanBeDownloadedOrPutOff() throws Exception {
		// The note becomes the dialog message, and the title adds the version to its fixed prefix.
		update.put("version", "1.0.10").put("note", "新的版本");
		checkFromSettings();
		AlertDialog dialog = dialogShown();
		assertEquals("新的版本", shadowOf(dialog).getMessage().toString());
		assertEquals("软件最新版本1.0.10", shadowOf(dialog).getTitle().toString());
		// The negative button reports choice 2 and the positive button choice 1, both checked in
		// the server's request log.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor("the choice", () -> server.requests.contains("/kirin/choice?choice=2"));

		// External storage is mounted first, so the download can write under download/.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the choice", () -> server.requests.contains("/kirin/choice?choice=1"));
		final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		final File file = new File(Environment.getExternalStorageDirectory(), "download/quarirel1.0.10.apk");
		// The server sends 64 KB for any apk request, so the finished file must have exactly that
		// length. The progress bar is checked at 99 or more, not at 100.
		waitFor("the downloaded file", () -> !progress.isShowing() && file.length() == 64 * 1024);
		assertTrue(progress.getProgress() >= 99);
	}

	@Test
	public void aForcedUpdateCannotBePutOff() throws Exception {
		update.put("version", "2.0").put("extra", "force");
		checkFromSettings();
		AlertDialog dialog = dialogShown();
		// With force, the put-off button is hidden and the dialog cannot be cancelled; cacheReady
		// must still be true.
		assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		assertFalse(shadowOf(dialog).isCancelable());
		assertTrue(QuariRelApp.getInstance().cacheReady);
	}

	@Test
	public void theTruncateFlagClearsTheShelfAndAsksToUninstall() throws Exception {
		shelve(101);
		update.put("version", "1.1").put("extra", "truncate");
		ActivitySettings settings = checkFromSettings();
		AlertDialog dialog = dialogShown();
		Intent bomb = shadowOf(settings).getNextStartedService();
		assertEquals(BombService.class.getName(), bomb.getComponent().getClassName());
		// The truncate flag only records a BombService start, so the test runs that service itself
		// with start id 1.
		Robolectric.buildService(BombService.class, bomb).create().startCommand(0, 1);
		waitFor("the cleared shelf", () -> android.database.DatabaseUtils.queryNumEntries(
				QuariRelApp.getInstance().getDatabase(), "user_bookshelf") == 0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the positive button's work post the delete intent.
		shadowOf(Looper.getMainLooper()).idle();
		Intent uninstall = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.quarirel", uninstall.getDataString());
	}

	@Test
	public void aFailedCheckStaysSilent() throws Exception {
		// Stopping the server leaves the proxy properties set, so the check's request fails. The
		// finally block starts a new server in its place.
		server.stop();
		try {
			checkFromSettings();
			// The 500 ms sleep gives the failed request time to end before the looper runs
			// anything it posted.
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			server = new bookapi.BookApiServer().start();
		}
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void startFetchesTheOnlineConfigAndChecksSilently() throws Exception {
		// search_visiable set to false in the online config must hide the search area of a
		// searcher built afterwards.
		server.data.getJSONObject("config").put("search_visiable", "false");
		update.put("version", "1.2.0");
		// Building MainActivity alone must fetch the config and run the check, as the dialog for
		// 1.2.0 then shows.
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor("the online config", () -> "false".equals(QuariRelApp.getInstance()
				.getSharedPreferences("online_config", 0).getString("search_visiable", null)));
		assertEquals("软件最新版本1.2.0", shadowOf(dialogShown()).getTitle().toString());
		com.quarirel.activity.ActivityBookSearcher searcher = Robolectric.buildActivity(
				com.quarirel.activity.ActivityBookSearcher.class).setup().get();
		assertFalse(searcher.findViewById(R.id.search_area).isShown());
	}
}
