/*
 * Rebuilds Z00 objects from a Parcel and allocates Z00 arrays of the requested length.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class O00 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Z00(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Z00[i];
    }
}
