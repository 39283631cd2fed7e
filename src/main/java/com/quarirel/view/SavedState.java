/*
 * Carries a view's checked flag through state saving, writing it as one int, 1 or 0, after the
 * superclass state.
 */
package com.quarirel.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * The saved checked state of an ImageViewWithCheck.
 */
final class SavedState extends View.BaseSavedState {

	public static final Parcelable.Creator CREATOR = new SavedStateCreator();

	boolean checked;

	SavedState(Parcelable superState) {
		super(superState);
	}

	SavedState(Parcel in) {
		super(in);
		// The flag is read back after the superclass state, in the same order writeToParcel wrote
		// it.
		checked = in.readInt() != 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(checked ? 1 : 0);
	}
}
