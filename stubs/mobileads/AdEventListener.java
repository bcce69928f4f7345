// Stand-in for the Mobile Ads SDK's banner listener; onAdEvent reports a loaded ad.
package mobileads;

public abstract class AdEventListener {
    public void onAdEvent() {
    }
}
