// Stand-in for the measurement SDK's screen component.
package measurement;

public final class ScreenService {
    public ScreenInfo currentScreen;
}
