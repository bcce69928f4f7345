// Stand-in for the Mobile Ads SDK's full-screen ad load callback.
package preview;

import adcore.LoadError;

public abstract class PreviewFrameListener {
    public PreviewFrameListener(int kind) {
    }

    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadError error) {
    }
}
