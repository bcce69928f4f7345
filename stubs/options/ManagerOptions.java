// Stand-in for the Mobile Ads SDK's ad manager options.
package options;

public final class ManagerOptions {
}
