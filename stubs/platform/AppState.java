// Stand-in for the Play services component runtime's application state.
package platform;

public final class AppState {
}
