/*
 * Keeps at most one reading-screen panel visible. Panels are registered by integer id and start
 * out invisible. showMenu always hides the current panel first; for an unknown id it returns false
 * with nothing showing. Showing id 13 forces the window out of full screen, and every hide clears
 * that flag and asks the content manager to resume auto reading.
 */
package com.quarirel.activity;

import android.view.View;
import android.view.WindowManager;

import com.quarirel.view.readingpage.ReadPageBaseView;

import java.util.TreeMap;

/**
 * 非线程安全：现实中也不会出现异步显示菜单
 */
final class ReadMenuController {
	private TreeMap menuMap;
	private ReadPageBaseView currentMenu;
	private ActivityRead activity;

	public ReadMenuController(ActivityRead activity) {
		this.activity = activity;
		menuMap = new TreeMap();
		currentMenu = null;
	}

	public final boolean isMenuShowing() {
		return currentMenu != null;
	}

	/**
	 * 显示指定ID的菜单，如果菜单被成功显示，则返回true，否则，类似已经隐藏了
	 */
	public final boolean showMenu(Integer menuId) {
		hideMenu();
		currentMenu = (ReadPageBaseView) menuMap.get(menuId);
		if (currentMenu == null) {
			return false;
		}
		// Only the main menu, id 13, brings back the status bar while it is open.
		if (menuId.intValue() == 13) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
		currentMenu.setVisibility(View.VISIBLE);
		return true;
	}

	/**
	 * 注册菜单，并自动隐藏菜单， 注册成功后，用户还需要执行{@link #showMenu(Integer)}才能正式显示菜单
	 */
	public final boolean registerMenu(Integer menuId, ReadPageBaseView menu) {
		// A duplicate id is rejected and the first panel registered under it is kept.
		if (menuMap.containsKey(menuId)) {
			return false;
		}
		menuMap.put(menuId, menu);
		menu.setVisibility(View.INVISIBLE);
		return true;
	}

	public final void hideMenu() {
		if (currentMenu != null) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			currentMenu.setVisibility(View.INVISIBLE);
			currentMenu = null;
			// Runs on every hide, which lets auto reading paused for a menu carry on.
			activity.contentManager.resumeAutoRead();

		}
	}

	public final ReadPageBaseView getCurrentMenu() {
		return currentMenu;
	}

}
