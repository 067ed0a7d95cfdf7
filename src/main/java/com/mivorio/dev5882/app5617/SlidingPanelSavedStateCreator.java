/*
 * A Parcelable creator that rebuilds SlidingPanel.SavedState from a parcel and creates typed
 * arrays of it, both needed when Android restores saved state.
 */
package com.mivorio.dev5882.app5617;

import android.os.Parcel;
import android.os.Parcelable;

final class SlidingPanelSavedStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new SlidingPanel.SavedState(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SlidingPanel.SavedState[size];
	}
}
