// Stand-in for a Mobile Ads SDK parcelable read back from a parcel.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public final class Z00 {
    public Z00(Parcel parcel) {
    }
}
