// Stand-in for the Mobile Ads SDK's publisher options.
package options;

public final class PublisherOptions {
}
