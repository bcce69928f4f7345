// Stand-in for the measurement SDK's screen description.
package measurement;

public final class ScreenInfo {
    public String name;
    public String className;
}
