// Stand-in for the Mobile Ads SDK's initialization task, run on the background or the shared
// executor: it completes initialization.
package runnables;

import client.MobileAdsSettingManager;

public final class BackgroundInitTask implements Runnable {
    public final MobileAdsSettingManager manager;

    public BackgroundInitTask(int kind, MobileAdsSettingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.startInitialization();
    }
}
