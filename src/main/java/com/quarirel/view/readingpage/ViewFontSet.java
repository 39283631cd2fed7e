/*
 * Font size panel: enlarge and shrink buttons step the size by 2 within 16 to 80, update the label
 * and the buttons' checked marks, and notify the FontSizeListener only when the size actually
 * changed.
 */
package com.quarirel.view.readingpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quarirel.R;
import com.quarirel.view.ImageViewWithCheck;

public class ViewFontSet extends ReadPageBaseView implements View.OnClickListener {

	private TextView sizeText;
	private ImageViewWithCheck largerButton;
	private ImageViewWithCheck smallerButton;
	private int fontSize;
	private FontSizeListener listener;

	public ViewFontSet(Context context) {
		super(context);
		initView(context);
	}

	public ViewFontSet(Context context, AttributeSet set) {
		super(context, set);
		initView(context);
	}

	private void initView(Context context) {

		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_read_font, this, true);
		largerButton = (ImageViewWithCheck) findViewById(R.id.read_font_enlarge);
		largerButton.setOnClickListener(this);
		smallerButton = (ImageViewWithCheck) findViewById(R.id.read_font_shrink);
		smallerButton.setOnClickListener(this);
		sizeText = (TextView) findViewById(R.id.read_font_text);
	}

	public final void setListener(FontSizeListener listener) {
		this.listener = listener;
	}

	/**
	 * Clamps, then stores, and returns false when the clamped size equals the current one.
	 * fontSize starts at 0, so the first call always reports a change. Example: at 16, shrink asks
	 * for 14, which clamps back to 16 and returns false, so the listener is not called.
	 */
	public final boolean setFontSize(int size) {
		boolean changed = true;
		if (size > 80)
			size = 80;
		else if (size <= 16)
			size = 16;

		if (fontSize == size) {
			changed = false;

		} else {
			fontSize = size;
			if (this.fontSize == 80) {
				largerButton.setChecked(true);
				smallerButton.setChecked(false);
			} else if (this.fontSize == 16) {
				smallerButton.setChecked(true);
				largerButton.setChecked(false);
			} else {
				// At most one button is checked at a time, so clearing whichever one is checked is
				// enough.
				if (largerButton.isChecked())
					largerButton.setChecked(false);
				else if (smallerButton.isChecked())
					smallerButton.setChecked(false);

			}
			sizeText.setText(this.fontSize + "号");

		}
		return changed;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.read_font_enlarge) {
			if (setFontSize(fontSize + 2) && listener != null)
				listener.setFontSize(fontSize);
		} else if (id == R.id.read_font_shrink) {
			if (setFontSize(fontSize - 2) && listener != null)
				listener.setFontSize(fontSize);
		}
	}

}
