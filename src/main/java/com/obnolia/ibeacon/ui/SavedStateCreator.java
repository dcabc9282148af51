/*
 * Parcelable creator that rebuilds CirclePageIndicator$SavedState objects from a parcel and
 * allocates typed arrays of them.
 */
package com.obnolia.ibeacon.ui;

import android.os.Parcel;

final class SavedStateCreator implements android.os.Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		return new CirclePageIndicator$SavedState(parcel, (byte) 0);
	}

	public final Object[] newArray(int i) {
		return new CirclePageIndicator$SavedState[i];
	}
}
