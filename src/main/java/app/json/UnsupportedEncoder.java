package app.json;

import com.google.firebase.encoders.EncodingException;

import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

/**
 * Fallback {@link ObjectEncoder} for objects whose type has no registered encoder; it always throws.
 */
public final class UnsupportedEncoder implements ObjectEncoder<Object> {
    @Override
    public void encode(Object obj, ObjectEncoderContext ctx) {
        // obj must be non-null. getCanonicalName is null for anonymous and local classes, so the
        // message then reads "null".
        throw new EncodingException(
                "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
