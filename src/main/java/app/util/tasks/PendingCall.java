/*
 * Immutable record tying a RegisterTask to a request code and an API key; it has no behaviour of
 * its own and every field is set once in the constructor.
 */
package app.util.tasks;

public final class PendingCall {

    public final RegisterTask listener;
    public final int requestCode;
    public final com.google.android.gms.common.api.b_2 apiKey;

    public PendingCall(RegisterTask listener, int requestCode, com.google.android.gms.common.api.b_2 apiKey) {
        this.listener = listener;
        this.requestCode = requestCode;
        this.apiKey = apiKey;
    }
}
