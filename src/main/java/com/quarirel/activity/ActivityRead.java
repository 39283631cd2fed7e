/*
 * Runs the reading screen for one book. onCreate takes the book from the shelf by the "gid" extra,
 * opens it at the requested chapter through ChapterReader, and wires the font, brightness,
 * progress, background, main and auto-read panels into a ReadMenuController keyed by integer ids.
 * Settings live in the shared ReadingSettings object, so brightness, theme, night mode and
 * orientation changes update both the window and that object. Touches and key presses go to an
 * open panel first and only otherwise turn pages or open menus. A ReadTimeHandler ticks the clock
 * and drops keep-screen-on after a minute without touches.
 */
package com.quarirel.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarirel.R;
import com.quarirel.application.QuariRelApp;
import com.quarirel.book.Book;
import com.quarirel.book.ChapterReader;
import com.quarirel.book.ReadEventListener;
import com.quarirel.book.ReadingSettings;
import com.quarirel.chapter.ChapterList;
import com.quarirel.page.PageView;
import com.quarirel.page.ProgressListener;
import com.quarirel.net.cache.ChapterManager;
import com.quarirel.view.BookCache;
import com.quarirel.view.DownloadService;
import com.quarirel.view.readingpage.BrightnessListener;
import com.quarirel.view.readingpage.ReadMenuListener;
import com.quarirel.view.readingpage.ReadPageBaseView;
import com.quarirel.view.readingpage.ReadingPageUtils;
import com.quarirel.view.readingpage.ThemeListener;
import com.quarirel.view.readingpage.ViewAutoReadMenu;
import com.quarirel.view.readingpage.ViewBookContentMgr;
import com.quarirel.view.readingpage.ViewFontSet;
import com.quarirel.view.readingpage.ViewLuminanceListener;
import com.quarirel.view.readingpage.ViewLuminanceSet;
import com.quarirel.view.readingpage.ViewPhoneBattery;
import com.quarirel.view.readingpage.ViewProgressSet;
import com.quarirel.view.readingpage.ViewReadBackgroundSet;
import com.quarirel.view.readingpage.ViewReadMenu;

public class ActivityRead extends BaseActivity implements View.OnClickListener, PageView, ProgressListener, ReadEventListener, ThemeListener, ReadMenuListener,
		ViewLuminanceListener, BrightnessListener {
    ViewBookContentMgr contentManager;
    TextView timeView;

	/**
	 * Mirrors whether FLAG_KEEP_SCREEN_ON is set, so the window flag is only added or cleared when
	 * the state actually changes.
	 */
	private boolean keepScreenOn;
	/**
	 * Idle time in milliseconds after which ReadTimeHandler releases keep-screen-on; because its
	 * check runs every 30 s, release comes 60 to 90 s after the last touch.
	 */
	static int idleTimeout = 60000;
	public Handler timerHandler;
	/**
	 * Time of the last touch or key release, read by ReadTimeHandler to decide when the screen may
	 * turn off.
	 */
	long lastTouchTime;
	private int bookId;
	private int orientation;

	private Book bookRecord;
	private ChapterList chapterData;
	private ReadMenuController menuController;

	private View menuContainer;
	private TextView titleView;
	private ViewFontSet fontSetView;
	private ViewLuminanceSet luminanceSetView;
	private ViewProgressSet progressSetView;
	private ViewReadBackgroundSet backgroundSetView;
	private ViewReadMenu readMenuView; //手动菜单
	private ViewAutoReadMenu autoReadMenuView;//自动菜单
	private ViewPhoneBattery batteryView;
	private ReadingSettings readSettings;
	/**
	 * Handler on a background HandlerThread created in onCreate; onDestroy quits its looper.
	 */
	private Handler workHandler;

	public static void noop() {

	}

	/**
	 * Maps a brightness level to a window brightness: 50 gives (45 + 10) / 100 = 0.55 and 100
	 * gives 1.0, while 0 or below sets -1, which hands brightness back to the system setting.
	 */
	private void applyBrightness(int brightness) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		if (brightness > 0) {
			lp.screenBrightness = (brightness * 0.9f + 10.0f) / 100.0f;
		} else {
			lp.screenBrightness = -1.0f;
		}
		getWindow().setAttributes(lp);
	}

	private void applyTextColor() {
		timeView.setTextColor(readSettings.getTextColor());
		titleView.setTextColor(readSettings.getTextColor());
		batteryView.setPaintColor(readSettings.getTextColor());
	}

	/**
	 * In full screen, pushes the top bar down by 25 dp so the text does not sit under the status
	 * area, and makes the background strip tall enough to cover both the margin and the bar.
	 */
	private void adjustTopLayout() {
		// 全屏时,防止文字摆放上面覆盖
		int statusHeight = readSettings.isFullScreen() ? BookCache.dpToPx(this, 25.0f) : 0;
		View topLayout = findViewById(R.id.read_top_layout);
		LinearLayout.LayoutParams topLp = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
		topLp.topMargin = statusHeight;
		topLayout.setLayoutParams(topLp);
		View topBgLayout = findViewById(R.id.read_top_bg_layout);
		LinearLayout.LayoutParams topBgLp = (LinearLayout.LayoutParams) topBgLayout.getLayoutParams();
		topBgLp.height = statusHeight + topLp.height;
		topBgLayout.setLayoutParams(topBgLp);
	}

	private void applyOrientation() {
		// The menu layout follows the requested orientation.
		readMenuView.setLandscape(orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setRequestedOrientation(orientation);
	}

	private void applyFullScreen() {
		if (readSettings.isFullScreen()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Each call refreshes lastTouchTime, so any touch or key release restarts the idle countdown,
	 * even if the flag is already set.
	 */
	private void acquireScreenOn() {
		lastTouchTime = System.currentTimeMillis();
		if (!keepScreenOn) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			keepScreenOn = true;
		}
	}

	final void releaseScreenOn() {
		if (keepScreenOn) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			keepScreenOn = false;
		}
	}

	public final Handler getWorkHandler() {
		return workHandler;
	}

	@Override
	public final void setReadProgress(int progress) {
		progressSetView.updateProgress(progress);
	}

	public final ReadingSettings getReadSettings() {
		return readSettings;
	}

	@Override
	public final void onMenuItemClick(int itemId) {
		// The open panel is closed first, so items that launch another screen leave no panel
		// behind, and items that open a sub-panel replace the main menu.
		menuController.hideMenu();
		switch (itemId) {
		case R.id.btnMenuCatalog:// 目录
			ActivityBookCatalog.start(this, bookId, 0);
			break;
		case R.id.button_bookset: // 进度
			progressSetView.setChapterInfo(bookRecord);
			menuController.showMenu(16);
			break;
		case R.id.btnMenuLuminance:// 亮度
			luminanceSetView.updateAutoIcon();
			menuController.showMenu(15);
			break;
		case R.id.button_setbackground:// 背景
			menuController.showMenu(17);
			break;
		case R.id.button_setparas: //字号
			menuController.showMenu(14);
			break;
		case R.id.rm_button_set: //设置
			ActivityReadSetting.launch(this);
			break;
		case R.id.button_screen_orientation: //横/竖
			// The local orientation and the stored setting are flipped together, then applied to
			// both the menu layout and the window.
			if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			} else {
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			}
			readSettings.toggleOrientation();

			applyOrientation();
			break;

		case R.id.btnMenuDownload:// 下载
			// Queues the whole book with the download service under the same "gid" extra this
			// activity receives.
			Intent service = new Intent(this, DownloadService.class);
			service.putExtra("gid", bookId);
			startService(service);
			Toast.makeText(this, "已添加到下载队列", Toast.LENGTH_SHORT).show();
			break;
		case R.id.rm_button_back://退出阅读
			onBackPressed();
			break;
		case R.id.button_settings_autopage: //自动阅读
			contentManager.startAutoRead();
			break;
		case R.id.read_auto_menu_stop:
		case R.id.button_autopage_stop: //暂停自动阅读
			contentManager.stopAutoRead();
			break;
		}
	}

	@Override
	public final void onBrightnessChanged(int brightness) {
		applyBrightness(brightness);
		readSettings.setBrightness(brightness);
	}

	public final boolean isMenuShowing() {
		return menuController.isMenuShowing();
	}

	public final void showReadMenu() {
		menuController.showMenu(13);
	}

	@Override
	public final void setTheme(int theme) {
		readSettings.setTheme(theme);
		// Picking a theme while in night mode also switches back to day mode, and brightness is
		// reapplied for the new mode.
		if (!readSettings.isDayMode()) {
			readSettings.toggleNightMode();
			applyBrightness(readSettings.getBrightness());
			luminanceSetView.setBrightnessLevel(readSettings.getBrightness());
			contentManager.setDayMode(true);
		} else {
			contentManager.setTheme(theme);
		}
		applyTextColor();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch counts as activity for the idle timer, whether or not a panel is open.
		acquireScreenOn();
		if (menuController.isMenuShowing() && ev.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getRawX();
			int y = (int) ev.getRawY();
			ReadPageBaseView currentMenu = menuController.getCurrentMenu();
			// A press outside the open panel closes it and consumes the event, so that tap does
			// not also turn the page.
			if (!currentMenu.hitTest(x, y)) {
				menuController.hideMenu();
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public final void showAutoRead() {
		contentManager.pauseAutoRead();
		menuController.showMenu(19);
	}

	public final Handler getTimerHandler() {
		return timerHandler;
	}

	@Override
	public final void toggleNightMode() {
		// The new mode is read before toggling: if the settings say day mode now, the content
		// switches to night, then brightness and text colour are reapplied for that mode.
		boolean dayMode = !readSettings.isDayMode();
		readSettings.toggleNightMode();
		contentManager.setDayMode(dayMode);
		applyBrightness(readSettings.getBrightness());
		luminanceSetView.setBrightnessLevel(readSettings.getBrightness());
		applyTextColor();
	}

	@Override
	public final void onLayoutChanged() {
		applyFullScreen();
		adjustTopLayout();
	}

	@Override
	public final void refreshTitle() {
		titleView.setText(ChapterReader.getChapterLabel());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 is acted on. ActivityReadSetting returns it from its back button,
		// which reopens the font panel here.
		switch (resultCode) {
		case 1:
			menuController.showMenu(14);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_read_tx:
			finish();
			break;
		case R.id.btn_read_catalog:
			// Shows or hides the top menu container on each tap of the catalog button.
			if (menuContainer.getVisibility() == View.VISIBLE) {
				menuContainer.setVisibility(View.GONE);
			}else{
				menuContainer.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_read_menu:
			if (!menuController.isMenuShowing()) {
				showReadMenu();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The shared settings are fetched before super.onCreate, so they are in place before any
		// other setup runs.
		readSettings = QuariRelApp.getInstance().getUserData();
		super.onCreate(savedInstanceState);
		ReadingPageUtils.initScreenSize(getWindowManager());
		// Starts the worker thread behind workHandler, which getWorkHandler hands to other code.
		HandlerThread workThread = new HandlerThread("_activityRead");
		workThread.start();
		workHandler = new Handler(workThread.getLooper());
		Intent intent = getIntent();
		// The book is looked up by this id, -1 when the extra is missing. The chapter defaults to
		// 1.
		bookId = intent.getIntExtra("gid", -1);
		int sequence = intent.getIntExtra("sequence", 1);
		bookRecord = QuariRelApp.getInstance().bookshelf.getBook(bookId);
		// The chapter to open comes from the intent, defaulting to 1 when none is given, and the
		// place in it too, defaulting to the book's own.
		bookRecord.readChapterIndex = sequence;
		bookRecord.readCharOffset = intent.getIntExtra("readPosition", bookRecord.readCharOffset);
		chapterData = ChapterManager.getInstance().getCachedChapterList(bookRecord);
		ChapterReader.open(bookRecord, chapterData);
		ChapterReader.setActivity(this);

		menuController = new ReadMenuController(this);

		// The full-screen flag is set from the settings before the layout is inflated;
		// onLayoutChanged applies it again when the settings change later.
		applyFullScreen();
		setContentView(R.layout.activity_read);
		if (readSettings.isPortrait()) {
			orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else {
			orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
		fontSetView = (ViewFontSet) findViewById(R.id.read_font_set_view);
		luminanceSetView = (ViewLuminanceSet) findViewById(R.id.read_luminance_set_view);
		progressSetView = (ViewProgressSet) findViewById(R.id.read_progress_set_view);
		backgroundSetView = (ViewReadBackgroundSet) findViewById(R.id.read_background_set_view);
		readMenuView = (ViewReadMenu) findViewById(R.id.read_menu_view);
		autoReadMenuView = (ViewAutoReadMenu) findViewById(R.id.read_auto_read_menu_view);
		titleView = (TextView) findViewById(R.id.read_title_view);
		timeView = (TextView) findViewById(R.id.read_time_view);
		batteryView = (ViewPhoneBattery) findViewById(R.id.read_battery_view);
		contentManager = (ViewBookContentMgr) findViewById(R.id.reading_page_container);
		menuContainer = findViewById(R.id.read_menu_top_container);
		findViewById(R.id.btn_read_catalog).setOnClickListener(this);
		// Applies the saved orientation to the menu layout and the window once the menu view has
		// been found.
		applyOrientation();

		// Each panel is registered under the id that showMenu, onMenuItemClick and onKeyDown use,
		// and registering also hides it.
		menuController.registerMenu(19, autoReadMenuView);
		menuController.registerMenu(13, readMenuView);
		menuController.registerMenu(15, luminanceSetView);
		menuController.registerMenu(16, progressSetView);
		menuController.registerMenu(17, backgroundSetView);
		menuController.registerMenu(14, fontSetView);

		contentManager.attachActivity(this);
		backgroundSetView.setActivity(this);
		backgroundSetView.checkItem(readSettings.getThemeIndex());
		applyBrightness(readSettings.getBrightness());
		luminanceSetView.setBrightnessLevel(readSettings.getBrightness());
		titleView.setText(ChapterReader.getChapterLabel());
		applyTextColor();
		contentManager.setDayMode(readSettings.isDayMode());
		setReadProgress(ChapterReader.getProgress());
		fontSetView.setFontSize(readSettings.getFontSize(getWindowManager()));
		adjustTopLayout();
		
		autoReadMenuView.setListener(this);
		readMenuView.setMenuListener(this);
		luminanceSetView.setBrightnessListener(this);
		luminanceSetView.setNightModeListener(this);
		fontSetView.setListener(contentManager);
		progressSetView.setProgressListener(contentManager);
		backgroundSetView.setBackgroundListener(this);
		findViewById(R.id.btn_read_tx).setOnClickListener(this);
		findViewById(R.id.btn_read_menu).setOnClickListener(this);
		ChapterReader.setPageLoader(contentManager);
		readSettings.setEventListener(this);
		ChapterReader.setProgressListener(this);
		ChapterReader.setPageView(this);
		// 定时刷新时钟
		timerHandler = new ReadTimeHandler(this);
		// The first clock tick comes after 10 ms; ReadTimeHandler then reschedules itself every 30
		// s.
		timerHandler.sendEmptyMessageDelayed(ReadTimeHandler.MSG_TIMEOUT, 10);
	}

	@Override
	protected void onDestroy() {
		// The reading position kept in bookRecord is saved before listeners and threads are torn
		// down.
		QuariRelApp.getInstance().getBookList().saveBook(bookRecord);
		readSettings.setEventListener(null);
		workHandler.getLooper().quit();
		if (contentManager != null) {
			contentManager.release();
		}
		// Clearing this field stops ReadTimeHandler, which checks it before handling any message
		// or rescheduling.
		timerHandler = null;
		ChapterReader.setPageView(null);
		ChapterReader.setProgressListener(null);
		releaseScreenOn();
		super.onDestroy();
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back and menu are only acted on for the first press, not for auto-repeat.
		if (event.getRepeatCount() == 0) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (menuController.isMenuShowing()) {
					menuController.hideMenu();
					return handled;
				}
			} else if (keyCode == KeyEvent.KEYCODE_MENU) {
				if (menuController.isMenuShowing()) {
					menuController.hideMenu();
					return handled;
				}
				// With no panel open, the menu key shows the auto-read panel during auto reading
				// and the main menu otherwise.
				if (contentManager.isAutoReading()) {
					showAutoRead();
					return handled;
				}
				menuController.showMenu(13);
				return handled;
			}
		}
		// While a panel is open, keys go to the default handling; otherwise the volume keys turn
		// pages (up calls tapLeft, down calls tapCenter).
		if (menuController.isMenuShowing()) {
			handled = super.onKeyDown(keyCode, event);
		} else {
			if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
				contentManager.tapLeft();
			} else if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
				contentManager.tapCenter();
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
		}
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		acquireScreenOn();
		if (menuController.isMenuShowing()) {
			return super.onKeyUp(keyCode, event);
		}
		// Volume keys are consumed on release when no panel is open, matching onKeyDown, so they
		// turn pages instead of changing the volume.
		if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
			return true;
		}
		if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The chapter and offset default to 0 here, unlike onCreate where the chapter defaults to 1.
		int chapterIndex = intent.getIntExtra("sequence", 0);
		int charOffset = intent.getIntExtra("readPosition", 0);
		bookRecord.readCharOffset = charOffset;
		bookRecord.readChapterIndex = chapterIndex;
		// The reader is moved to the new position before the page is redrawn.
		ChapterReader.setPosition(chapterIndex, charOffset);
		if (contentManager != null) {
			contentManager.refreshPage();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Auto reading is paused while the screen is hidden, and the battery receiver is
		// unregistered until onResume registers it again.
		contentManager.pauseAutoRead();
		batteryView.unregisterBatteryReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		acquireScreenOn();
		batteryView.registerBatteryReceiver();
		// If auto reading was still on, it is stopped on return and the user is told with a toast.
		if (contentManager.isAutoReading()) {
			Toast.makeText(this, "已退出自动阅读", Toast.LENGTH_SHORT).show();
			contentManager.stopAutoRead();
		}
	}
}
