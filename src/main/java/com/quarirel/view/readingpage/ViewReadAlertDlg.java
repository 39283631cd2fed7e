/*
 * Inflates the alert dialog layout into this read-page view and registers itself as click listener
 * on the cancel and confirm background areas; its click handler takes no action on those taps.
 */
package com.quarirel.view.readingpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.quarirel.R;

public class ViewReadAlertDlg extends ReadPageBaseView implements
		View.OnClickListener {

	public ViewReadAlertDlg(Context context) {
		super(context);
		initViews(context);
	}

	public ViewReadAlertDlg(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Both constructors call this, so views built from XML and views built in code get the same
	 * children.
	 */
	private void initViews(Context context) {
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		factory.inflate(R.layout.layout_alertdialog, this, true);

		View titleBarView = findViewById(R.id.alert_title_bar);
		View btnCancel = findViewById(R.id.alert_cancel);
		View btnCancelBg = findViewById(R.id.alert_cancel_bg);
		View btnConfirmBg = findViewById(R.id.alert_confirm_bg);

		btnCancelBg.setOnClickListener(this);
		btnConfirmBg.setOnClickListener(this);
	}

	public void onClick(View v) {
	}

}
