/*
 * Rebuilds a Status from a safe-parcel in the same way as the Scope creator. The header gives the
 * end position, and each tagged field is dispatched by id: 1 is the status code, 2 the message, 3
 * a PendingIntent and 4 a ConnectionOutcome. Anything else is skipped. Fields may arrive in any
 * order, and missing ones keep their defaults, so an empty object yields code 0 with a null
 * message, intent and outcome.
 */
package api.status;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import connection.ConnectionOutcome;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String statusMessage = null;
        ConnectionOutcome connectionOutcome = null;
        int statusCode = 0;
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char fieldId = (char) readInt;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.skipUnknownField(parcel, readInt);
                        } else {
                            // Nested parcelables are built through their own CREATOR, so reading
                            // field 4 depends on the layout ConnectionOutcome expects.
                            connectionOutcome = SafeParcelReader.createParcelable(parcel, readInt, ConnectionOutcome.CREATOR);
                        }
                    } else {
                        pendingIntent = SafeParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    }
                } else {
                    statusMessage = SafeParcelReader.createString(parcel, readInt);
                }
            } else {
                statusCode = SafeParcelReader.readInt(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow the constructor's order rather than the field ids: code, message,
        // intent, outcome.
        return new Status(statusCode, statusMessage, pendingIntent, connectionOutcome);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Status[size];
    }
}
