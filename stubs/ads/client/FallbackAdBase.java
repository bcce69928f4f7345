// Stand-in for the Mobile Ads SDK's ad loader base class.
package ads.client;

public abstract class FallbackAdBase implements FallbackAd {
}
