// Stand-in for the Mobile Ads SDK's ad click listener.
package ads.client;

public interface OverlayListener {
    void onOpen();
}
