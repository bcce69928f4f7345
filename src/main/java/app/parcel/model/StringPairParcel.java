/*
 * Immutable pair of strings written as fields 1 and 2 of one framed object; StringPairCreator
 * reads those ids back and skips any others.
 */
package app.parcel.model;

import geometry.EllipseMath;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;

public final class StringPairParcel extends ParcelableBase {
    public static final Parcelable.Creator<StringPairParcel> CREATOR = new StringPairCreator();

    public final String firstValue;
    public final String secondValue;

    public StringPairParcel(String firstValue, String secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The returned start position is passed to finishObjectHeader only after both fields are
        // written, so the frame covers both of them.
        int startPosition = EllipseMath.beginObjectHeader(out, 20293);
        EllipseMath.writeString(out, 1, this.firstValue);
        EllipseMath.writeString(out, 2, this.secondValue);
        EllipseMath.finishObjectHeader(out, startPosition);
    }
}
