package encoding;

/**
 * Describe how to encoding a simple type.
 *
 */
public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {
}
