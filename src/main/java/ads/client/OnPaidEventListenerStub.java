/*
 * Paid-event listener that reports itself enabled yet drops every event; the constructor passes
 * the IOnPaidEventListener descriptor to the base.
 */
package ads.client;

public final class OnPaidEventListenerStub extends OnPaidEventListenerStubBase {
    public OnPaidEventListenerStub() {
        super("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void onPaidEvent(PaidEventInfo paidEventInfo) {
    }
}
