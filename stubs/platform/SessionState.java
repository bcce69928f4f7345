// Stand-in for the Play services component runtime's session state.
package platform;

public final class SessionState {
}
