// Stand-in for the Mobile Ads SDK's ad listener interface.
package ads.client;

public interface AdCallbacks {
}
