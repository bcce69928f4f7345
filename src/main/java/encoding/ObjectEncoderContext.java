package encoding;

import java.io.IOException;

/**
 * Provides context for an object encoder.
 *
 */
public interface ObjectEncoderContext {

    /**
     * Adds a "double" data element to the current object being encoded.
     */
    ObjectEncoderContext encodeDouble(FieldDescriptor field, double value) throws IOException;

    /**
     * Adds a "int" data element to the current object being encoded.
     */
    ObjectEncoderContext encodeInt(FieldDescriptor field, int value) throws IOException;

    /**
     * Adds a "long" data element to the current object being encoded.
     */
    ObjectEncoderContext encodeLong(FieldDescriptor field, long value) throws IOException;

    /**
     * Adds a "boolean" data element to the current object being encoded.
     */
    ObjectEncoderContext encodeBoolean(FieldDescriptor field, boolean value) throws IOException;

    /**
     * Adds a "object" data element to the current object being encoded.
     */
    ObjectEncoderContext encodeObject(FieldDescriptor field, Object value) throws IOException;

}
