/*
 * Offers eight background swatches held in one CheckGroup and translates between swatch view ids
 * and theme indexes 0 to 7. When the group reports a new checked id, onCheckedIdChanged sends the
 * matching index to the ThemeListener. checkItem goes the other way, checking the swatch for a
 * given index. Only the eighth swatch also responds to a long press.
 */
package com.quarirel.view.readingpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.quarirel.R;
import com.quarirel.activity.ActivityRead;
import com.quarirel.view.CheckGroup;
import com.quarirel.view.CheckedIdListener;
import com.quarirel.view.ImageViewWithCheck;

public class ViewReadBackgroundSet extends ReadPageBaseView implements
		View.OnLongClickListener, CheckedIdListener {
	private CheckGroup checkGroup;
	private ActivityRead activity;
	private ThemeListener backgroundListener;

	public ViewReadBackgroundSet(Context context) {
		super(context);
		initViews(context);
	}

	public ViewReadBackgroundSet(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		factory.inflate(R.layout.layout_backgroundset, this, true);

		checkGroup = new CheckGroup();

		ImageViewWithCheck item;

		item = (ImageViewWithCheck) findViewById(R.id.bs_item_bg01);
		item.lock(true);
		checkGroup.addView(item);

		item = (ImageViewWithCheck) findViewById(R.id.bs_item_bg02);
		item.lock(true);
		checkGroup.addView(item);

		item = (ImageViewWithCheck) findViewById(R.id.bs_item_bg03);
		item.lock(true);
		checkGroup.addView(item);

		item = (ImageViewWithCheck) findViewById(R.id.bs_item_bg04);
		item.lock(true);
		checkGroup.addView(item);

		item = (ImageViewWithCheck) findViewById(R.id.bs_item_bg05);
		item.lock(true);
		checkGroup.addView(item);

		item = (ImageViewWithCheck) findViewById(R.id.bs_item_bg06);
		item.lock(true);
		checkGroup.addView(item);

		item = (ImageViewWithCheck) findViewById(R.id.bs_item_bg07);
		item.lock(true);
		checkGroup.addView(item);

		item = (ImageViewWithCheck) findViewById(R.id.bs_item_bg08);
		item.setOnLongClickListener(this);
		item.lock(true);
		checkGroup.addView(item);

		checkGroup.setOnCheckedIdChangeListener(this);
	}

	public boolean onLongClick(View v) {
		ActivityRead.noop();
		// Returning true marks the long press as handled, so Android does not also deliver a click
		// for it.
		return true;
	}

	@Override
	public final void onCheckedIdChanged(int id) {
		// With no listener set, a selection change is dropped rather than kept for later.
		if (backgroundListener != null) {
			// An id outside the eight swatches falls through the switch and sends theme 0, the
			// same as the first swatch.
			int theme = 0;
			switch (id) {
			case R.id.bs_item_bg01:
				theme = 0;
				break;
			case R.id.bs_item_bg02:
				theme = 1;
				break;
			case R.id.bs_item_bg03:
				theme = 2;
				break;
			case R.id.bs_item_bg04:
				theme = 3;
				break;
			case R.id.bs_item_bg05:
				theme = 4;
				break;
			case R.id.bs_item_bg06:
				theme = 5;
				break;
			case R.id.bs_item_bg07:
				theme = 6;
				break;
			case R.id.bs_item_bg08:
				theme = 7;
				break;
			}
			// Indexes follow the swatch ids in order: bs_item_bg01 gives 0 up to bs_item_bg08
			// giving 7, the same mapping checkItem uses in reverse.
			backgroundListener.setTheme(theme);
		}
	}

	public final void setActivity(ActivityRead activity) {
		this.activity = activity;
	}

	public final void setBackgroundListener(ThemeListener listener) {
		// The listener receives theme indexes, not view ids.
		backgroundListener = listener;
	}

	/**
	 * Checks the item for the given theme index; index 0 and out-of-range indexes always return
	 * true without using the group's result.
	 */
	public final boolean checkItem(int index) {
		// For example, checkItem(9) matches no case, checks nothing and still returns true.
		boolean ret = true;
		switch (index) {
		case 0:
			checkGroup.check(R.id.bs_item_bg01);
			break;
		case 1:
			ret = checkGroup.check(R.id.bs_item_bg02);
			break;
		case 2:
			ret = checkGroup.check(R.id.bs_item_bg03);
			break;
		case 3:
			ret = checkGroup.check(R.id.bs_item_bg04);
			break;
		case 4:
			ret = checkGroup.check(R.id.bs_item_bg05);
			break;
		case 5:
			ret = checkGroup.check(R.id.bs_item_bg06);
			break;
		case 6:
			ret = checkGroup.check(R.id.bs_item_bg07);
			break;
		case 7:
			ret = checkGroup.check(R.id.bs_item_bg08);
			break;
		}
		return ret;
	}
}
