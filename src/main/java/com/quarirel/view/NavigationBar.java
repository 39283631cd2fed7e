/*
 * A title bar inflated from ui_navigation_bar whose left item, right item and title come from XML
 * attributes. The left item takes the given icon and text, or the back icon when neither is given
 * and back_bn is true. The right item is filled only when an icon or text is given. Each side
 * holds a single NavigationItem, created on first use and reused after that, and getLeftView and
 * getRightView expose the containers so callers can attach click handling.
 */
package com.quarirel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarirel.R;

public class NavigationBar extends FrameLayout {

	private LinearLayout leftContainer;
	private TextView titleView;
	private LinearLayout rightContainer;

	public NavigationBar(Context context) {
		super(context);
		this.init(context, null);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context, attrs);
	}

	public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context, attrs);
	}

	@SuppressWarnings("deprecation")
	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.ui_navigation_bar, this,
				true);
		// For the code-only constructor attrs is null, so every default below applies: no items
		// and no title are set.
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.navigationBarAttrs);
		// A value of -1 means no icon.
		String title = array.getString(R.styleable.navigationBarAttrs_title);
		int leftIcon = array.getResourceId(
				R.styleable.navigationBarAttrs_leftImage, -1);
		int rightIcon = array.getResourceId(
				R.styleable.navigationBarAttrs_rightImage, -1);
		String leftTitle = array
				.getString(R.styleable.navigationBarAttrs_leftBnText);
		String rightTitle = array
				.getString(R.styleable.navigationBarAttrs_rightBnText);
		boolean defaultBack = array
				.getBoolean(R.styleable.navigationBarAttrs_back_bn,
						false);

		this.leftContainer = (LinearLayout) this.findViewById(R.id.left);
		this.titleView = (TextView) this.findViewById(R.id.title);
		this.rightContainer = (LinearLayout) this.findViewById(R.id.right);

		// Text alone is enough to create the left item; in the back-button branch leftTitle is
		// null, so only the icon is shown.
		if (leftIcon != -1 || leftTitle != null) {
			this.setLeftItem(leftIcon, leftTitle);
		} else {
			if (defaultBack) {
				this.setLeftItem(R.drawable.ui_navigation_back, leftTitle);
			}
		}

		if (rightIcon != -1 || rightTitle != null) {
			NavigationItem item;
			// Reuses an item already in the container instead of adding a second one.
			if (this.rightContainer.getChildCount() != 0)
				item = (NavigationItem) this.rightContainer.getChildAt(0);
			else {
				item = new NavigationItem(this, this.getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				this.rightContainer.addView(item, params);
			}
			item.setIcon(rightIcon);
			item.setTitle(rightTitle);
		}

		// Without a title attribute the title view keeps whatever text the layout gives it.
		if (title != null)
			this.titleView.setText(title);
		array.recycle();
		this.setBackgroundColor(this.getResources().getColor(
				R.color.navigation_bar));
	}

	private void setLeftItem(int leftIcon, String leftTitle) {
		NavigationItem item;
		if (this.leftContainer.getChildCount() != 0)
			item = (NavigationItem) this.leftContainer.getChildAt(0);
		else {
			item = new NavigationItem(this, this.getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			this.leftContainer.addView(item, params);
		}
		item.setIcon(leftIcon);
		item.setTitle(leftTitle);
	}

	public final View getLeftView() {
		return this.leftContainer;
	}

	public final void setTitle(String title) {
		this.titleView.setText(title);
	}

	public final View getRightView() {
		return this.rightContainer;
	}

}
