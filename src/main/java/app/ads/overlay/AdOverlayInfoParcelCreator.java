/*
 * Rebuilds an AdOverlayInfoParcel from a Parcel laid out as a run of headed fields.
 * createFromParcel reads one header int at a time, takes the field id from it, and stores the
 * matching reader call's result in a local. When the loop reaches the bound read at the start, all
 * locals go to the AdOverlayInfoParcel constructor. Fields that never appear keep their initial
 * null, 0, false or 0L. newArray supplies the typed array the Parcelable machinery asks for.
 */
package app.ads.overlay;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import info.ParcelInfo;

import core.BlurSettings;

public final class AdOverlayInfoParcelCreator implements Parcelable.Creator {
    // locals are named after the safe-parcel field id they are read from
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // The loop below runs only while the parcel's data position is below this value, so it
        // marks where this object's fields stop.
        final int end = SafeParcelReader.q(parcel);
        long long30 = 0L;
        boolean flag8 = false;
        int int11 = 0;
        int int12 = 0;
        boolean flag29 = false;
        OverlayInfo overlayInfo = null;
        IBinder binder3 = null;
        IBinder binder4 = null;
        IBinder binder5 = null;
        IBinder binder6 = null;
        String string7 = null;
        String string9 = null;
        IBinder binder10 = null;
        String string13 = null;
        ParcelInfo parcelInfo = null;
        String string16 = null;
        BlurSettings blurSettings = null;
        IBinder binder18 = null;
        String string19 = null;
        String string24 = null;
        String string25 = null;
        IBinder binder26 = null;
        IBinder binder27 = null;
        IBinder binder28 = null;
        // Field order in the parcel does not matter because each header is dispatched by id; if an
        // id repeats, the later read overwrites the local set by the earlier one.
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the header as the id; for example a
            // header of 0x00080007 gives 7 and lands in the string7 case.
            switch ((char) header) {
                case 2: {
                    overlayInfo = SafeParcelReader.d(parcel, header, OverlayInfo.CREATOR);
                    break;
                }
                case 3: {
                    binder3 = SafeParcelReader.l(parcel, header);
                    break;
                }
                case 4: {
                    binder4 = SafeParcelReader.l(parcel, header);
                    break;
                }
                case 5: {
                    binder5 = SafeParcelReader.l(parcel, header);
                    break;
                }
                case 6: {
                    binder6 = SafeParcelReader.l(parcel, header);
                    break;
                }
                case 7: {
                    string7 = SafeParcelReader.e(parcel, header);
                    break;
                }
                case 8: {
                    flag8 = SafeParcelReader.k(parcel, header);
                    break;
                }
                case 9: {
                    string9 = SafeParcelReader.e(parcel, header);
                    break;
                }
                case 10: {
                    binder10 = SafeParcelReader.l(parcel, header);
                    break;
                }
                case 11: {
                    int11 = SafeParcelReader.m(parcel, header);
                    break;
                }
                case 12: {
                    int12 = SafeParcelReader.m(parcel, header);
                    break;
                }
                case 13: {
                    string13 = SafeParcelReader.e(parcel, header);
                    break;
                }
                case 14: {
                    parcelInfo = SafeParcelReader.d(parcel, header, ParcelInfo.CREATOR);
                    break;
                }
                case 16: {
                    string16 = SafeParcelReader.e(parcel, header);
                    break;
                }
                case 17: {
                    blurSettings = SafeParcelReader.d(parcel, header, BlurSettings.CREATOR);
                    break;
                }
                case 18: {
                    binder18 = SafeParcelReader.l(parcel, header);
                    break;
                }
                case 19: {
                    string19 = SafeParcelReader.e(parcel, header);
                    break;
                }
                case 24: {
                    string24 = SafeParcelReader.e(parcel, header);
                    break;
                }
                case 25: {
                    string25 = SafeParcelReader.e(parcel, header);
                    break;
                }
                case 26: {
                    binder26 = SafeParcelReader.l(parcel, header);
                    break;
                }
                case 27: {
                    binder27 = SafeParcelReader.l(parcel, header);
                    break;
                }
                case 28: {
                    binder28 = SafeParcelReader.l(parcel, header);
                    break;
                }
                case 29: {
                    flag29 = SafeParcelReader.k(parcel, header);
                    break;
                }
                case 30: {
                    long30 = SafeParcelReader.n(parcel, header);
                    break;
                }
                // Ids with no case land here with their header, for example 1, 15, 20 to 23 and
                // anything above 30.
                default: {
                    SafeParcelReader.p(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.j(parcel, end);
        // Arguments must follow the constructor's parameter order, which is not strictly ascending
        // by id, since the id 2 object comes first and long30 comes last.
        return new AdOverlayInfoParcel(overlayInfo, binder3, binder4, binder5, binder6, string7, flag8, string9, binder10, int11, int12, string13, parcelInfo, string16, blurSettings, binder18, string19, string24, string25, binder26, binder27, binder28, flag29, long30);
    }

    @Override
    public final Object[] newArray(final int n) {
        // Returns an array of length n with every slot null, typed as AdOverlayInfoParcel[] rather
        // than Object[].
        return new AdOverlayInfoParcel[n];
    }
}
