/*
 * Reads a BooleanParcelable back from a parcel, keeping field 1 and handing every other field id
 * to SafeParcelReader.p.
 */
package app.ads3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BooleanParcelableCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int q = SafeParcelReader.q(parcel);
		// Stays false if field 1 never appears; if it appears twice, the last value wins.
		boolean z = false;
		while (parcel.dataPosition() < q) {
			int readInt = parcel.readInt();
			// The char cast keeps only the low 16 bits of the header int as the field id.
			if (((char) readInt) != 1) {
				SafeParcelReader.p(parcel, readInt);
			} else {
				z = SafeParcelReader.k(parcel, readInt);
			}
		}
		SafeParcelReader.j(parcel, q);
		return new BooleanParcelable(z);
	}

	@Override
	public final Object[] newArray(int i) {
		return new BooleanParcelable[i];
	}
}
