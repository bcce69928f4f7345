package encoding;

/**
 * Describe how to encoding a class.
 *
 */
public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {
}
