/*
 * ValueEncoder that writes a Boolean as a bare JSON true or false.
 */
package app.json;

import encoding.ValueEncoder;
import encoding.ValueEncoderContext;

import java.io.IOException;

/** Encoder for boolean values. */
public final class BooleanEncoder implements ValueEncoder<Boolean> {

    @Override
    public void encode(Boolean value, ValueEncoderContext ctx) throws IOException {
        // Unboxing throws NullPointerException on a null value.
        ctx.add(value.booleanValue());
    }
}
