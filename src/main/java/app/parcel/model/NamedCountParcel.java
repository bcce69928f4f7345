/*
 * Immutable name-and-count value that writes itself as a two-field object framed by EllipseMath
 * header calls; NamedCountCreator reads it back by matching field ids 1 and 2.
 */
package app.parcel.model;

import geometry.EllipseMath;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;

public final class NamedCountParcel extends ParcelableBase {
    public static final Parcelable.Creator<NamedCountParcel> CREATOR = new NamedCountCreator();

    public final String name;
    public final int count;

    public NamedCountParcel(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int startPosition = EllipseMath.beginObjectHeader(out, 20293);
        EllipseMath.writeString(out, 1, this.name);
        // Field 2 gets a header declaring 4 bytes, followed by the raw int.
        EllipseMath.writeIntFieldHeader(out, 2, 4);
        out.writeInt(this.count);
        EllipseMath.finishObjectHeader(out, startPosition);
    }
}
