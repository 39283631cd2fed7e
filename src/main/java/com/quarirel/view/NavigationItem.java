/*
 * A horizontal, vertically centered bar button made of an optional icon and optional white title
 * text. Each child view is created on first use and removed when cleared; the icon is inserted at
 * index 0, so it always sits before the text.
 */
package com.quarirel.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarirel.R;

final class NavigationItem extends LinearLayout {

	private ImageView iconView;
	private TextView titleText;

	public NavigationItem(NavigationBar bar, Context context) {
		super(context);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
	}

	/**
	 * Any negative resId, such as the -1 NavigationBar passes for no icon, removes the icon view;
	 * otherwise the existing view is reused.
	 */
	public final void setIcon(int resId) {
		if (resId < 0) {
			if (this.iconView != null) {
				this.removeView(this.iconView);
				this.iconView = null;
			}
		} else {
			if (this.iconView == null) {
				this.iconView = new ImageView(this.getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						this.getResources().getDimensionPixelSize(
								R.dimen.ui_navigation_icon_size));
				this.addView(this.iconView, 0, params);
			}
			this.iconView.setImageResource(resId);
		}
	}

	/**
	 * A null title removes the text view. The size is read as a dimension already in pixels, hence
	 * COMPLEX_UNIT_PX.
	 */
	public final void setTitle(String title) {
		if (title == null) {
			if (this.titleText != null) {
				this.removeView(this.titleText);
				this.titleText = null;
			}
		} else {
			if (this.titleText == null) {
				this.titleText = new TextView(this.getContext());
				this.titleText.setTextColor(Color.WHITE);
				this.titleText
						.setTextSize(
								TypedValue.COMPLEX_UNIT_PX,
								this.getResources()
										.getDimension(
												R.dimen.ui_navigation_title_text_size));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				this.addView(this.titleText, params);
			}
			this.titleText.setText(title);
		}
	}

}
