/*
 * Auto-reading menu panel. The plus and minus buttons step the saved auto-read interval within 1
 * to 20 and show the new value. Any other registered click is handed to the listener by view id,
 * and that is the stop button. hitTest reports whether a screen point falls inside the panel's
 * marked area.
 */
package com.quarirel.view.readingpage;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quarirel.R;
import com.quarirel.application.QuariRelApp;
import com.quarirel.book.ReadingSettings;

public class ViewAutoReadMenu extends ReadPageBaseView implements
		View.OnClickListener {
	/**
	 * Shared settings object; the interval is read and written on it directly, and countText is
	 * refreshed after each write so the label follows the stored value.
	 */
	private ReadingSettings settings;
	private TextView countText;
	private View hitView;
	private ReadMenuListener listener;

	public ViewAutoReadMenu(Context context) {
		super(context);
		settings = QuariRelApp.getInstance().getUserData();
		initView(context);
	}

	public ViewAutoReadMenu(Context context, AttributeSet set) {
		super(context, set);
		settings = QuariRelApp.getInstance().getUserData();
		initView(context);
	}
	private void updateCountText() {
		countText.setText(String.valueOf(settings.getAutoReadInterval()));
	}

	private void initView(Context context) {
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_read_auto_menu, this, true);
		findViewById(R.id.read_auto_menu_stop).setOnClickListener(this);
		findViewById(R.id.read_auto_menu_interval_add).setOnClickListener(this);
		findViewById(R.id.read_auto_menu_interval_dec).setOnClickListener(this);
		countText = (TextView) findViewById(R.id.read_auto_menu_interval_text);
		hitView = findViewById(R.id.read_auto_menu_rect);
		updateCountText();
	}

	public final void setListener(ReadMenuListener listener) {
		this.listener = listener;
	}

	/**
	 * Works in global coordinates of hitView, so x and y must be screen coordinates; the inherited
	 * Rect is created on first use and reused after that.
	 */
	@Override
	public final boolean hitTest(int x, int y) {
		if (touchRect == null)
			touchRect = new Rect();

		hitView.getGlobalVisibleRect(touchRect);
		return touchRect.contains(x, y);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.read_auto_menu_interval_add == id) {
			// Example: at 20 a plus click does nothing; at 19 it stores 20 and refreshes the text.
			if (settings.getAutoReadInterval() < 20) {
				settings.setAutoReadInterval(settings.getAutoReadInterval() + 1);
				updateCountText();
			}
		} else if (R.id.read_auto_menu_interval_dec == id) {
			if (settings.getAutoReadInterval() > 1) {
				settings.setAutoReadInterval(settings.getAutoReadInterval() - 1);
				updateCountText();
			}
		} else {
			// Only the stop button reaches this branch, since just three views register this
			// listener and the other two are handled above.
			if (listener != null)
				listener.onMenuItemClick(v.getId());
		}

	}
}
