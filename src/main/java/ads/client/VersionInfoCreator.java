package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class VersionInfoCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.q(parcel);
      String name = null;
      int first = 0;
      int second = 0;

      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         char fieldId = (char)header;
         if (fieldId != '\u0001') {
            if (fieldId != '\u0002') {
               if (fieldId != '\u0003') {
                  SafeParcelReader.p(parcel, header);
               } else {
                  name = SafeParcelReader.e(parcel, header);
               }
            } else {
               second = SafeParcelReader.m(parcel, header);
            }
         } else {
            first = SafeParcelReader.m(parcel, header);
         }
      }

      SafeParcelReader.j(parcel, end);
      return new LiteSdkVersion(first, second, name);
   }

   @Override
   public final Object[] newArray(int size) {
      return new LiteSdkVersion[size];
   }
}
