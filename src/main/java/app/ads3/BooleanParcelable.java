/*
 * Wraps a single boolean and writes it as field 1 of a parcel, which BooleanParcelableCreator
 * reads back.
 */
package app.ads3;

import geometry.EllipseMath;
import parcel.ParcelableBase;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanParcelable extends ParcelableBase {
	public static final Parcelable.Creator<BooleanParcelable> CREATOR = new BooleanParcelableCreator();

	public final boolean enabled;

	public BooleanParcelable(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		int i = EllipseMath.beginObjectHeader(dest, 20293);
		EllipseMath.writeIntFieldHeader(dest, 1, 4);
		// The flag travels as an int, 1 for true and 0 for false, filling the 4 bytes declared
		// just above.
		dest.writeInt(this.enabled ? 1 : 0);
		EllipseMath.finishObjectHeader(dest, i);
	}
}
