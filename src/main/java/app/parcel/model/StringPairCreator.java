package app.parcel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int endPosition = SafeParcelReader.q(in);
        String firstValue = null;
        String secondValue = null;

        while(in.dataPosition() < endPosition) {
            int header = in.readInt();

            switch((char)header) {
                case '\u0001':
                    firstValue = SafeParcelReader.e(in, header);
                    break;
                case '\u0002':
                    secondValue = SafeParcelReader.e(in, header);
                    break;
                default:
                    SafeParcelReader.p(in, header);
            }
        }

        SafeParcelReader.j(in, endPosition);
        return new StringPairParcel(firstValue, secondValue);
    }

    @Override
    public final Object[] newArray(int length) {
        return new StringPairParcel[length];
    }
}
