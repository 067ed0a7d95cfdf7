package com.mivorio.dev5882.app5617;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio item that carries no data through a parcel: AudioItemCreator rebuilds it from nothing,
 * so nothing is written.
 */
final class AudioItem implements Parcelable {

	public static final Parcelable.Creator CREATOR = new AudioItemCreator();

	AudioItem() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel out, final int flags) {
		// Nothing to write: the creator reads nothing back.
	}
}
