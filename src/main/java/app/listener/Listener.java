package app.listener;

/**
 * Generic listener interface for communicating events to the listening entities.
 */
public interface Listener {

    /**
     * The event carries no data; the call itself is the notification.
     */
    void onEvent();
}
