// Stand-in for the Play services failed call: its message is the call's status
// code and message.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(Status status) {
        super(status.v + ": " + status.w);
    }
}
