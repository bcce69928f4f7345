/*
 * Event implementation whose code is always null, with a required payload and a priority.
 * toString, equals and hashCode follow a five-field layout in which code, productData and
 * eventContext are fixed as null.
 */
package transport;

import priority.EventPriority;

/**
 * Event with a payload and a priority and no code.
 */
public final class PayloadEvent<T> extends Event<T> {
  public final T payload;
  public final EventPriority priority;

  public PayloadEvent(Object payload, EventPriority priority) {
    if (payload == null) {
        throw new NullPointerException("Null payload");
    }
    // The unchecked cast lets any non-null object in; its type is not checked against T here.
    this.payload = (T) payload;
    this.priority = priority;
  }

  @Override
  public final Integer code() {
    return null;
  }

  @Override
  public final T payload() {
    return this.payload;
  }

  @Override
  public final EventPriority priority() {
    return this.priority;
  }

  @Override
  public final String toString() {
    return "Event{"
        + "code=" + (null)
        + ", "
        + "payload=" + payload 
        + ", "
        + "priority=" + priority 
        + ", "
        + "productData=" + (null)
        + ", "
        + "eventContext=" + (null)
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Event, not only a PayloadEvent, compares equal if its code is null and its payload and
    // priority are equal.
    if (o instanceof Event) {
      Event<?> that = (Event<?>) o;
      return (null == that.code())
          && this.payload.equals(that.payload())
          && this.priority.equals(that.priority());
  }
    return false;
  }

  @Override
  public final int hashCode() {
    /* code, productData and eventContext are always null and add nothing but the multiplications. */
    int h1 = 1;
    // Each null field still costs one multiplication, so the result depends only on the payload
    // and priority hashes and on where they fall in the sequence.
    h1 *= 1000003;
    h1 *= 1000003;
    h1 ^= payload.hashCode();
    h1 *= 1000003;
    h1 ^= priority.hashCode();
    h1 *= 1000003;
    h1 *= 1000003;
    return h1;
  }

}
