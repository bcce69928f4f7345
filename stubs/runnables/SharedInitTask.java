// Stand-in for the Mobile Ads SDK's initialization task: it completes initialization.
package runnables;

import client.MobileAdsSettingManager;

public final class SharedInitTask implements Runnable {
    public final int kind;
    public final MobileAdsSettingManager manager;

    public SharedInitTask(int kind, MobileAdsSettingManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.startInitialization();
    }
}
