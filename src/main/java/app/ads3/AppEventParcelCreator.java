/*
 * Rebuilds an AppEventParcel by reading tagged fields while the parcel's data position stays below
 * the value from SafeParcelReader.q. It keeps field ids 1 to 3 and hands every other id to
 * SafeParcelReader.p.
 */
package app.ads3;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppEventParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int q = SafeParcelReader.q(parcel);
        IBinder iBinder = null;
        // Defaults used when a field is absent: enabled is false and both binders are null.
        boolean z = false;
        IBinder iBinder2 = null;
        while (parcel.dataPosition() < q) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header int as the field id. Because
            // of this switch, fields may arrive in any order.
            switch ((char) readInt) {
                case 1:
                    z = SafeParcelReader.k(parcel, readInt);
                    break;
                case 2:
                    iBinder = SafeParcelReader.l(parcel, readInt);
                    break;
                case 3:
                    iBinder2 = SafeParcelReader.l(parcel, readInt);
                    break;
                default:
                    // Unknown ids go to SafeParcelReader.p instead of throwing here, and the loop
                    // carries on.
                    SafeParcelReader.p(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.j(parcel, q);
        // A repeated id overwrites the earlier value, so the last one read wins.
        return new AppEventParcel(z, iBinder, iBinder2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AppEventParcel[i];
    }
}
