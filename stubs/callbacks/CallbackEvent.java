// Stand-in for the Play services component event.
package callbacks;

public final class CallbackEvent {
}
