// Stand-in for the Mobile Ads SDK's client factory.
package client;

public final class ClientFactory {
}
