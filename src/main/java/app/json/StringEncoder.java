/*
 * ValueEncoder that writes a String as one bare JSON value.
 */
package app.json;

import encoding.ValueEncoder;
import encoding.ValueEncoderContext;

import java.io.IOException;

/** Encoder for String values. */
public final class StringEncoder implements ValueEncoder<String> {

    @Override
    public void encode(String value, ValueEncoderContext ctx) throws IOException {
        // Adds no name; the caller writes any needed name.
        ctx.add(value);
    }
}
