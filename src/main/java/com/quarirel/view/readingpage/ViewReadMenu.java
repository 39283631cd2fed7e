/*
 * Builds the reading-page menu overlay with a top bar, a bottom bar and a settings panel, and
 * turns every tapped control into a call to ReadMenuListener.onMenuItemClick with that control's
 * view id. A check change on an ImageViewWithCheck is reported as a tap on the settings button.
 * isTouchInside tests a point against the two bars only, and setLandscape swaps the root
 * background and the orientation label.
 */
package com.quarirel.view.readingpage;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quarirel.R;
import com.quarirel.view.CheckListener;
import com.quarirel.view.ImageViewWithCheck;

public class ViewReadMenu extends ReadPageBaseView implements View.OnClickListener,
		CheckListener {
	private View rootView;

	private TextView orientationText;

	private ReadMenuListener menuListener;

	private View topBar;
	private View bottomBar;
	private View settingsPanel;

	public ViewReadMenu(Context context) {
		super(context);
		initViews(context);
	}

	public ViewReadMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		factory.inflate(R.layout.layout_readmenu, this, true);

		rootView = findViewById(R.id.rm_root_view);
		orientationText = (TextView) findViewById(R.id.button_orientation_text);

		findViewById(R.id.rm_portrait);
		findViewById(R.id.rm_landscape);

		topBar = findViewById(R.id.rm_top_bar);
		bottomBar = findViewById(R.id.rm_bottom_bar);
		settingsPanel = findViewById(R.id.rm_settings);

		View view = findViewById(R.id.rm_button_back);
		view.setOnClickListener(this);
		view = findViewById(R.id.button_day_mode);
		view.setOnClickListener(this);
		view = findViewById(R.id.button_night_mode);
		view.setOnClickListener(this);
		settingsPanel.setOnClickListener(this);

		// The day and night buttons still get click listeners above but are hidden here, and a
		// GONE view receives no taps.
		findViewById(R.id.button_day_mode).setVisibility(View.GONE);
		findViewById(R.id.button_night_mode).setVisibility(View.GONE);
		findViewById(R.id.button_setparas).setOnClickListener(this);
		findViewById(R.id.button_bookset).setOnClickListener(this);

		findViewById(R.id.button_setbackground).setOnClickListener(this);
		findViewById(R.id.button_settings_back).setOnClickListener(this);
		findViewById(R.id.button_screen_orientation).setOnClickListener(this);

		findViewById(R.id.button_settings_autopage).setOnClickListener(this);
		findViewById(R.id.rm_button_set).setOnClickListener(this);

		findViewById(R.id.button_autopage_stop).setOnClickListener(this);
		findViewById(R.id.btnMenuCatalog).setOnClickListener(this);
		findViewById(R.id.btnMenuLuminance).setOnClickListener(this);
		findViewById(R.id.btnMenuDownload).setOnClickListener(this);
	}

	@Override
	public final void onCheckChanged(ImageViewWithCheck iv, boolean checked) {
		if (menuListener != null) {
			// Which view changed and its new state are ignored; the event is always reported as
			// the rm_button_set id.
			menuListener.onMenuItemClick(R.id.rm_button_set);
		}
	}

	public final void setMenuListener(ReadMenuListener listener) {
		menuListener = listener;
	}

	public final void setLandscape(boolean isLandscape) {
		if (isLandscape) {
			rootView.setBackgroundResource(R.drawable.menu_root_landscape);
			// The label reads landscape in this branch and portrait in the other, in Chinese.
			orientationText.setText("横屏");
		} else {
			rootView.setBackgroundResource(R.drawable.menu_root_bg);
			orientationText.setText("竖屏");
		}
	}

	@Override
	public final boolean isTouchInside(int x, int y) {
		// touchRect comes from ReadPageBaseView and is created on first use, then reused for both
		// bar checks.
		if (touchRect == null) {
			touchRect = new Rect();
		}

		// x and y must be in the same global coordinates that getGlobalVisibleRect returns, not
		// relative to this view; the settings panel is not tested, so a point inside it but
		// outside both bars returns false.
		topBar.getGlobalVisibleRect(touchRect);
		if (touchRect.contains(x, y)) {
			return true;
		}
		bottomBar.getGlobalVisibleRect(touchRect);
		if (touchRect.contains(x, y)) {
			return true;
		}
		return false;
	}

	public void onClick(View v) {
		// With no listener set, taps are dropped.
		if (menuListener != null) {
			menuListener.onMenuItemClick(v.getId());
		}
	}
}
