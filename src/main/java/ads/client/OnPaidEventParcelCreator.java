/*
 * Rebuilds an AdPairParcelable from a parcel by reading field headers until the position reaches
 * the end value from SafeParcelReader.q, keeping the strings for field ids 1 and 2.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class OnPaidEventParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.q(parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) header) {
                case 1:
                    first = SafeParcelReader.e(parcel, header);
                    break;
                case 2:
                    second = SafeParcelReader.e(parcel, header);
                    break;
                default:
                    SafeParcelReader.p(parcel, header);
                    break;
            }
        }
        SafeParcelReader.j(parcel, end);
        return new AdPairParcelable(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdPairParcelable[size];
    }
}
