// Stand-in for the Mobile Ads SDK's initialization listener relay.
package client;

public final class InitializationRelay {
    public final MobileAdsSettingManager manager;

    public InitializationRelay(MobileAdsSettingManager manager) {
        this.manager = manager;
    }
}
