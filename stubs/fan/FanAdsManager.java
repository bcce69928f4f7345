// Stand-in for the Audience Network ads manager; the app only hands it on.
package fan;

public final class FanAdsManager {
}
