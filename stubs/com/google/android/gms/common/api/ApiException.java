// Stand-in for the Play services failed call: carries the call's status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        super(status.v + ": " + status.w);
        this.status = status;
    }
}
