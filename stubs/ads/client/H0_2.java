// Stand-in for a Mobile Ads SDK value type.
package ads.client;

public final class H0_2 {
}
