// Stand-in for the Mobile Ads SDK's ad overlay description, handed to the ad activity in a bundle.
package com.google.android.gms.ads.internal.overlay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.dt;
import com.google.android.gms.internal.ads.rm;

import ads.client.OverlayListener;
import app.ads.overlay.OverlayController;
import app.ads.overlay.OverlayInfo;
import info.ParcelInfo;

/**
 * Unlike the SDK's class, it parcels only three fields and has no CREATOR.
 */
public final class AdOverlayInfoParcel implements Parcelable {
    public OverlayInfo v;
    public OverlayListener w;
    public OverlayController x;
    public rm y;
    public String D;
    public int F;
    public ParcelInfo H;
    public String L;
    public dt P;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(F);
        out.writeString(D);
        out.writeString(L);
    }
}
