package app.parcel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NamedCountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int endPosition = SafeParcelReader.q(in);
        String name = null;
        int count = 0;

        while(in.dataPosition() < endPosition) {
            int header = in.readInt();

            switch((char)header) {
                case '\u0001':
                    name = SafeParcelReader.e(in, header);
                    break;
                case '\u0002':
                    count = SafeParcelReader.m(in, header);
                    break;
                default:
                    SafeParcelReader.p(in, header);
            }
        }

        SafeParcelReader.j(in, endPosition);
        return new NamedCountParcel(name, count);
    }

    @Override
    public final Object[] newArray(int length) {
        return new NamedCountParcel[length];
    }
}
