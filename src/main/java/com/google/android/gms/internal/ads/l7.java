package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Direct float buffer that holds a mesh's vertex data for the GL calls.
 */
public final class l7 {

    /**
     * The FloatBuffer, in native byte order.
     */
    public final Object w;

    /**
     * @param capacity number of floats.
     */
    public l7(int capacity) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("floatCapacity has to be greater then zero.");
        }
        // Four bytes per float: a capacity of 12 floats allocates 48 bytes.
        this.w = ByteBuffer.allocateDirect(capacity * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * Copies the first count floats of values into the buffer and leaves exactly them readable.
     */
    public void d(int count, float[] values) {
        final FloatBuffer buffer = (FloatBuffer) this.w;
        if (values == null) {
            throw new IllegalArgumentException("vertices cannot be null.");
        }
        // The count may exceed neither the source array nor the buffer; zero passes and leaves an
        // empty readable range.
        if (count < 0 || count > values.length || count > buffer.capacity()) {
            throw new IllegalArgumentException("length is invalid.");
        }
        buffer.clear();
        buffer.put(values, 0, count);
        // Position 0 and limit count, as flip() would give, so GL reads exactly the copied floats.
        buffer.position(0);
        buffer.limit(count);
    }
}
