// Stand-in for the Play services client settings (account and scopes); the app's clients pass it on.
package clients;

public final class ClientSettings {
}
