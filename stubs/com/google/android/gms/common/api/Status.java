// Stand-in for the Play services call status: a code (0 or below is success), a message and an
// optional resolution.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class Status {
    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            int code = in.readInt();
            String message = in.readString();
            PendingIntent resolution = PendingIntent.readPendingIntentOrNullFromParcel(in);
            return new Status(code, message, resolution, null);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    public final int v;
    public final String w;
    public final PendingIntent x;

    /**
     * Unlike the Play services Status, which keeps the connection result for getConnectionResult,
     * this stub drops the connectionResult argument.
     */
    public Status(int code, String message, PendingIntent resolution, Object connectionResult) {
        this.v = code;
        this.w = message;
        this.x = resolution;
    }
}
