// Stand-in for the Kotlin coroutines dispatch markers.
package dispatch;

public final class DispatchConstants {
    public static final Marker CLAIMED = new Marker("REUSABLE_CLAIMED");
}
