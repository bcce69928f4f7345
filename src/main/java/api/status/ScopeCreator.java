/*
 * Rebuilds a Scope from a safe-parcel. The object header gives the position where the object ends,
 * and tagged fields are then read until that position. Field 1 becomes the version code and field
 * 2 the scope string. Any other field is skipped rather than failing the read.
 */
package api.status;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScopeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: version 0 and a null scope string.
        int versionCode = 0;
        String scopeUri = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits as the field id, while the full int is still
            // passed to each reader call.
            char fieldId = (char) readInt;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                } else {
                    scopeUri = SafeParcelReader.createString(parcel, readInt);
                }
            } else {
                versionCode = SafeParcelReader.readInt(parcel, readInt);
            }
        }
        // Checks that reading stopped exactly at the end position taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Scope(scopeUri, versionCode);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Scope[size];
    }
}
