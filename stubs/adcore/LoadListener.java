// Stand-in for the Mobile Ads SDK's ad listener.
package adcore;

public abstract class LoadListener {
    public void onNativeAdFailed(LoadError error) {
    }
}
