/*
 * Brightness panel. A seek bar and up/down buttons keep a level from 1 to 100, shown as bar
 * progress level minus one, and report each change to BrightnessListener. A night row sends 0 when
 * the stored brightness is non-zero and 40 otherwise. An auto row flips its on/off icons and asks
 * ViewLuminanceListener to toggle night mode. The icons are derived from the shared settings, so
 * updateNightIcon and updateAutoIcon need to run after those settings change.
 */
package com.quarirel.view.readingpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.quarirel.R;
import com.quarirel.application.QuariRelApp;
import com.quarirel.book.ReadingSettings;

public class ViewLuminanceSet extends ReadPageBaseView implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private LinearLayout autoRow;
	private ImageView autoOnIcon;
	private ImageView autoOffIcon;
	private LinearLayout nightRow;
	private ImageView nightIcon;
	private SeekBar brightnessBar;
	private View brightUpButton;
	private View brightDownButton;
	private ViewLuminanceListener nightModeListener;
	private ReadingSettings settings;
	/**
	 * Kept within 1..100; starts at 1 to match the bar's default progress of 0.
	 */
	private int brightnessLevel;
	private BrightnessListener brightnessListener;

	public ViewLuminanceSet(Context context) {
		super(context);
		initView(context);
	}

	public ViewLuminanceSet(Context context, AttributeSet set) {
		super(context, set);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_read_auto_luminance, this, true);
		settings = QuariRelApp.getInstance().getUserData();
		autoRow = (LinearLayout) findViewById(R.id.read_luminace_auto_layout);
		autoOnIcon = (ImageView) findViewById(R.id.read_luminace_auto_on_icon);
		autoOffIcon = (ImageView) findViewById(R.id.read_luminace_auto_off_icon);
		autoRow.setOnClickListener(this);
		nightRow = (LinearLayout) findViewById(R.id.read_luminace_night_layout);
		nightIcon = (ImageView) findViewById(R.id.read_luminace_night_icon);
		nightRow.setOnClickListener(this);
		updateAutoIcon();
		brightUpButton = findViewById(R.id.read_luminace_up);
		brightDownButton = findViewById(R.id.read_luminace_down);
		brightDownButton.setOnClickListener(this);
		brightUpButton.setOnClickListener(this);
		brightnessBar = (SeekBar) findViewById(R.id.read_luminace_progress);
		// Max 99 gives 100 positions, with progress p standing for level p + 1.
		brightnessBar.setMax(99);
		brightnessBar.setOnSeekBarChangeListener(this);
		brightnessLevel = 1;
	}

	private void updateNightIcon() {
		// The night icon follows the stored brightness, not brightnessLevel.
		if (settings.getBrightness() > 0) {
			nightIcon.setImageResource(R.drawable.read_luminance_night_on);
		} else {
			nightIcon.setImageResource(R.drawable.read_luminance_night_off);
		}
	}

	/**
	 * Listener first, then the icon, so the icon reads settings as the listener left them.
	 */
	private void notifyBrightness(int level) {
		if (brightnessListener != null)
			brightnessListener.onBrightnessChanged(level);
		updateNightIcon();
	}
	public final void updateAutoIcon() {
		// The on icon shows in day mode and the off icon otherwise.
		if (!settings.isDayMode()) {
			autoOnIcon.setVisibility(View.INVISIBLE);
			autoOffIcon.setVisibility(View.VISIBLE);
		} else {
			autoOnIcon.setVisibility(View.VISIBLE);
			autoOffIcon.setVisibility(View.INVISIBLE);
		}
		updateNightIcon();
	}
	public final void setNightModeListener(ViewLuminanceListener listener) {
		this.nightModeListener = listener;
	}

	public final void setBrightnessListener(BrightnessListener listener) {
		this.brightnessListener = listener;
	}

	/**
	 * Clamps into 1..100 and returns whether the level changed; a button at its bound stops being
	 * clickable. Example: 0 or below becomes 1, and 130 becomes 100. setProgress here calls
	 * onProgressChanged with fromUser false, which that method ignores, so no loop arises.
	 */
	public final boolean setBrightnessLevel(int level) {
		boolean changed;
		if (level > 100)
			level = 100;
		else if (level <= 0)
			level = 1;
		if (brightnessLevel == level) {
			changed = false;
		} else {
			brightnessLevel = level;
			if (brightnessLevel == 100) {
				brightUpButton.setClickable(false);
				brightDownButton.setClickable(true);
			} else if (brightnessLevel == 1) {
				brightDownButton.setClickable(false);
				brightUpButton.setClickable(true);
			} else {
				brightUpButton.setClickable(true);
				brightDownButton.setClickable(true);
			}
			brightnessBar.setProgress(brightnessLevel - 1);
			changed = true;
		}
		return changed;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.read_luminace_auto_layout:
			// The icons are flipped directly rather than read from settings; the mode change
			// itself is left to the listener.
			if (autoOnIcon.getVisibility() == View.VISIBLE)
				autoOnIcon.setVisibility(View.INVISIBLE);
			else
				autoOnIcon.setVisibility(View.VISIBLE);
			if (autoOffIcon.getVisibility() == View.VISIBLE)
				autoOffIcon.setVisibility(View.INVISIBLE);
			else
				autoOffIcon.setVisibility(View.VISIBLE);
			if (nightModeListener != null)
				nightModeListener.toggleNightMode();
			updateNightIcon();
			return;
		case R.id.read_luminace_night_layout:
			
			// The level sent can be 0, while the bar and brightnessLevel are clamped to 1.
			int level = settings.getBrightness() != 0 ? 0 : 40;
			setBrightnessLevel(level);
			notifyBrightness(level);

			return;
		case R.id.read_luminace_down:
			if (setBrightnessLevel(brightnessLevel - 1))
				notifyBrightness(brightnessLevel);

			return;
		case R.id.read_luminace_up:

			if (setBrightnessLevel(brightnessLevel + 1))
				notifyBrightness(brightnessLevel);

			return;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Only user drags count; e.g. progress 39 becomes level 40.
		if (fromUser && setBrightnessLevel(progress + 1))
			notifyBrightness(brightnessLevel);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
