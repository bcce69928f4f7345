// Stand-in for the Mobile Ads SDK's client registry.
package client;

public final class ClientRegistry {
    public static final ClientRegistry instance = new ClientRegistry();

    public final ClientFactory factory = new ClientFactory();
}
