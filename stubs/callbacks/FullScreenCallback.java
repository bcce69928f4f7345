// Stand-in for the Mobile Ads SDK's full-screen content callback.
package callbacks;

public abstract class FullScreenCallback {
    public FullScreenCallback(int kind) {
    }

    public void onAdClosed() {
    }
}
