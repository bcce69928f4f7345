package transport;

import priority.EventPriority;

import com.google.auto.value.AutoValue;

/**
 * An event with an optional code, a payload and a priority.
 */
@AutoValue
public abstract class Event<T> {
    /**
     * A null code means the event carries no code.
     */
    public abstract Integer code();
    public abstract T payload();
    public abstract EventPriority priority();
}
