/*
 * A LinearLayout that inflates label_item_layout into itself and exposes one setter for the text
 * of its item_title view.
 */
package com.quarirel.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarirel.R;

public final class HeaderView extends LinearLayout {
	
	private TextView titleView;
	public HeaderView(SuggestAdapter owner, Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because attachToRoot is true, the layout's views become children of this view, so
		// findViewById on this view finds item_title.
		inflater.inflate(R.layout.label_item_layout, this, true);
		titleView = (TextView) findViewById(R.id.item_title);
	}

	public final void setTitle(String title) {
		titleView.setText(title);
	}
}
