// Stand-in for the Mobile Ads SDK's initialization listener relay.
package client;

public final class InitializationRelay {
    public InitializationRelay(MobileAdsSettingManager manager) {
    }
}
