/*
 * Parcelable creator that rebuilds SavedState objects from a parcel and sizes arrays of them.
 */
package com.quarirel.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel in) {
        return new SavedState(in);
    }

    public final Object[] newArray(int size) {
        return new SavedState[size];
    }
}
