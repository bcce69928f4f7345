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
    ValueEncoderContext add(String value) throws IOException;

    /**
     * Adds a "boolean" element to the current object being encoded.
     */
    ValueEncoderContext add(boolean value) throws IOException;
}
