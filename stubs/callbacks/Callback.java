// Stand-in for the Play services component event handler.
package callbacks;

public interface Callback {
    void handle(CallbackEvent event);
}
