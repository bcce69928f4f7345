package com.evdenor.corelibrary.utils;

import java.nio.ShortBuffer;

/**
 * Copies index data into the direct buffers that the GL calls read.
 */
public final class BufferHelpers {

    private BufferHelpers() {
    }

    /**
     * Writes the first length shorts of source at the start of target.
     */
    public static void copyShortsNative(short[] source, ShortBuffer target, int length) {
        // Clearing resets position to 0 and limit to capacity, so the shorts land at index 0
        // whatever an earlier draw left; position ends at length.
        target.clear();
        target.put(source, 0, length);
    }
}
