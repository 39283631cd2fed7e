/*
 * Settings screen for page-turn mode and full screen. It is opened for a result by ActivityRead,
 * and both toggles write straight into the shared ReadingSettings as they are tapped, so nothing
 * needs saving on exit. The bottom back button returns result 1, which makes the reading screen
 * reopen its font panel. The navigation bar's left view just finishes without a result.
 */
package com.quarirel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.quarirel.R;
import com.quarirel.application.QuariRelApp;
import com.quarirel.book.ReadingSettings;
import com.quarirel.view.NavigationBar;

/**
 * 
 * 阅读设置界面
 */
public class ActivityReadSetting extends BaseActivity implements
		View.OnClickListener {
	private ToggleButton modeToggle;
	private ToggleButton fullScreenToggle;
	private View backButton;
	private ReadingSettings readSettings;

	/**
	 * The request code is 1, but ActivityRead only looks at the result code.
	 */
	public static void launch(Activity caller) {
		Intent intent = new Intent(caller, ActivityReadSetting.class);
		caller.startActivityForResult(intent, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.read_setting_mode_switcher:
			// A checked toggle stores turn mode 2, an unchecked one mode 1, the reverse of how
			// onCreate reads the mode back.
			if (modeToggle.isChecked()) {
				readSettings.setTurnMode(2);
			} else {
				readSettings.setTurnMode(1);
			}
			break;
		case R.id.read_setting_full_screen_switcher:
			readSettings.setFullScreen(fullScreenToggle.isChecked());
			break;
		case R.id.read_setting_back:
			// Result 1 tells ActivityRead to show the font panel again.
			setResult(1);
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_setting);

		readSettings = QuariRelApp.getInstance().getUserData();
		modeToggle = ((ToggleButton) findViewById(R.id.read_setting_mode_switcher));
		fullScreenToggle = ((ToggleButton) findViewById(R.id.read_setting_full_screen_switcher));
		backButton = findViewById(R.id.read_setting_back);
		// The toggles are set from the stored settings before their click listeners are attached.
		modeToggle.setChecked(readSettings.getTurnMode() == 2);
		fullScreenToggle.setChecked(readSettings.isFullScreen());

		NavigationBar navbar = ((NavigationBar) findViewById(R.id.mode_setting_nav_bar));
		navbar.getLeftView().setOnClickListener(this);
		modeToggle.setOnClickListener(this);
		fullScreenToggle.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
