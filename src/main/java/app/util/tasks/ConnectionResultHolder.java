/*
 * Immutable pairing of a connection result with an int error code; the result is passed to
 * U1.l_2.h before it is stored.
 */
package app.util.tasks;

public final class ConnectionResultHolder {
    public final R1.b_2 connectionResult;
    public final int errorCode;

    public ConnectionResultHolder(R1.b_2 connectionResult, int errorCode) {
        U1.l_2.h(connectionResult);
        this.connectionResult = connectionResult;
        this.errorCode = errorCode;
    }
}
