// Stand-in for the Mobile Ads SDK's ad listener wrapper.
package client;

import adcore.LoadListener;

public final class AdListenerWrapper {
    public AdListenerWrapper(LoadListener listener) {
    }
}
