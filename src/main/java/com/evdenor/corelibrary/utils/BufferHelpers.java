package com.evdenor.corelibrary.utils;

import java.nio.ShortBuffer;

/**
 * Copies between Java arrays and NIO buffers.
 */
public final class BufferHelpers {

    /**
     * Copies the first length shorts of source to the start of target; the caller sets position
     * and limit afterwards.
     */
    public static void copyShortsNative(short[] source, ShortBuffer target, int length) {
        target.clear();
        target.put(source, 0, length);
    }
}
