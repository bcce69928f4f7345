// Stand-in for the Play services safe-parcel reader: reads the tagged fields that
// geometry.EllipseMath's parcel helpers write (a header int holds the field id in its low 16 bits
// and the size in its high 16 bits, 0xFFFF meaning that an int with the size follows).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public final class SafeParcelReader {
    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : (header >>> 16);
    }

    /** Reads an object header; returns the offset where the object ends. */
    public static int q(Parcel parcel) {
        int header = parcel.readInt();
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        // This stub throws IllegalArgumentException; the library throws
        // SafeParcelReader.ParseException and also rejects an end past the parcel.
        if ((header & 0xFFFF) != 20293) {
            throw new IllegalArgumentException("Expected object header, got " + Integer.toHexString(header));
        }
        return start + size;
    }

    public static String e(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static int m(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size != 4) {
            throw new IllegalArgumentException("Expected 4 bytes for an int, got " + size);
        }
        return parcel.readInt();
    }

    public static boolean k(Parcel parcel, int header) {
        return m(parcel, header) != 0;
    }

    /** Skips a field that the reader does not know. */
    public static void p(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void j(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }
}
