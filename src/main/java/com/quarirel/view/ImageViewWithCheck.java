/*
 * An image view with a checked state, toggled by its own click listener and exposed through the
 * drawable state so a selector can show checked and unchecked images. setChecked acts only on a
 * real change; it then tells the registered CheckListener and refreshes the drawable state. The
 * state survives save and restore through SavedState. The locked flag, read by the click listener,
 * keeps a checked view from being unchecked by a click, while setChecked still works.
 */
package com.quarirel.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import com.quarirel.R;

public class ImageViewWithCheck extends ImageView implements Checkable {

    private static final int[] CHECKED_STATE_SET = {
        R.attr.state_checked
    };

    private CheckListener listener;
    boolean checked = false;
    boolean locked = false;

    public ImageViewWithCheck(Context context) {
        super(context);
        setupClickListener();
    }
    
    public ImageViewWithCheck(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        setupClickListener();
    }

    public ImageViewWithCheck(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupClickListener();
    }

    private void setupClickListener() {
        this.setOnClickListener(new CheckClickListener(this));
    }

    public final void setOnCheckChangeListener(CheckListener listener) {
        this.listener = listener;
    }
    
    public final void lock(boolean l) {
        this.locked = true;
    }

    @Override
    public boolean isChecked() {

        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Requests one extra slot so the checked state can be merged in without overflowing the
        // array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState)state;

        super.onRestoreInstanceState(ss.getSuperState());
        // Restoring goes through setChecked, so the check listener hears the restored state when
        // it differs from the current one.
        setChecked(ss.checked);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        ss.checked = isChecked();
        return ss;
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked != this.checked) {
            this.checked = checked;
            if (this.listener != null) {
                this.listener.onCheckChanged(this, checked);
            }
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
