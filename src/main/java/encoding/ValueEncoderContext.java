package encoding;

import java.io.IOException;

/**
 * Provides context for an type encoder.
 *
 */
public interface ValueEncoderContext {

    /**
     * Adds a "String" key element to the current object being encoded.
     */
    ValueEncoderContext encodeString(String value) throws IOException;

    /**
     * Adds a "boolean" element to the current object being encoded.
     */
    ValueEncoderContext encodeBooleanValue(boolean value) throws IOException;
}
