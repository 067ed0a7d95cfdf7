package com.mivorio.dev5882.app5617;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioItemCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel source)
    {
        // Reads nothing from the source parcel: every item is a new, empty one.
        return new AudioItem();
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new AudioItem[size];
    }
}
