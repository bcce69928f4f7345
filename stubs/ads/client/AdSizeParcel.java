// Stand-in for the Mobile Ads SDK's parcelled ad size.
package ads.client;

public final class AdSizeParcel {
}
