package transport;

/**
 * Marker interface.
 *
 * @param <T> The type parameter of the marked type.
 */
public interface Transformer2<T> {}
