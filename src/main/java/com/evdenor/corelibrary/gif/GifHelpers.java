package com.evdenor.corelibrary.gif;

import java.util.Arrays;

/**
 * Colour quantisation for GIF frames: median cut over a 5-bit-per-channel histogram.
 */
public final class GifHelpers {
    public static final int MAX_COLORS = 256;

    /**
     * Builds a palette of at most 256 colours for the frame and maps every pixel to its nearest
     * entry.
     *
     * @param pixels        Pixels as blue, green, red byte triples.
     * @param indexedPixels Receives one palette index per pixel.
     * @param colorTable    Receives the palette as red, green, blue triples; unused entries are 0.
     * @param sample        Only every sample-th pixel (1 to 20) counts when building the palette;
     *                      higher is faster and coarser.
     */
    public static void analyzePixels(byte[] pixels, byte[] indexedPixels, byte[] colorTable, int sample) {
        // Trailing bytes that do not make a full triple are ignored.
        int pixelCount = pixels.length / 3;
        // A sample of 0 or less counts as 1.
        int step = Math.max(1, sample);
        // Histogram key: red, green, blue at 5 bits each.
        int[] histogram = new int[32768];
        // Only sampled pixels shape the palette. Every pixel is still mapped further down.
        for (int i = 0; i < pixelCount; i += step) {
            histogram[key(pixels, i)]++;
        }
        // Keys are collected in ascending order, so box 0 first holds every used key.
        int[] keys = new int[32768];
        int keyCount = 0;
        for (int key = 0; key < histogram.length; key++) {
            if (histogram[key] > 0) {
                keys[keyCount++] = key;
            }
        }

        // Boxes are ranges of keys; the most populated box that still holds two keys is split at
        // the median of its widest channel until there are 256 boxes.
        int[] starts = new int[MAX_COLORS];
        int[] ends = new int[MAX_COLORS];
        long[] populations = new long[MAX_COLORS];
        int boxCount = 1;
        ends[0] = keyCount;
        for (int k = 0; k < keyCount; k++) {
            populations[0] += histogram[keys[k]];
        }
        while (boxCount < MAX_COLORS) {
            int box = -1;
            long largest = 0;
            for (int b = 0; b < boxCount; b++) {
                // Only boxes with two or more keys can be split, and the most populated one is
                // chosen. A frame with fewer than 256 distinct keys ends with one box per key.
                if (ends[b] - starts[b] > 1 && populations[b] > largest) {
                    largest = populations[b];
                    box = b;
                }
            }
            // Nothing is left to split, so boxCount may stay below 256. A one-colour frame keeps a
            // single box.
            if (box < 0) {
                break;
            }
            int shift = widestChannelShift(keys, starts[box], ends[box]);
            // Sorts the box by that channel; the key rides along in the low 15 bits.
            for (int k = starts[box]; k < ends[box]; k++) {
                // For example, with shift 10 and red 17, 17 << 15 is added, so the sort orders by
                // red first and by key among equal reds.
                keys[k] |= ((keys[k] >> shift) & 31) << 15;
            }
            Arrays.sort(keys, starts[box], ends[box]);
            int split = starts[box] + 1;
            long count = 0;
            for (int k = starts[box]; k < ends[box]; k++) {
                keys[k] &= 32767;
                count += histogram[keys[k]];
                // Example: populations 3, 3, 4 with largest 10. 3 * 2 < 10 gives split = start +
                // 2, and 6 * 2 does not, so the left box gets 6 and the right box gets 4.
                if (count * 2 < largest) {
                    split = k + 2;
                }
            }
            // The split keeps at least one key on each side.
            split = Math.min(split, ends[box] - 1);
            long left = 0;
            for (int k = starts[box]; k < split; k++) {
                left += histogram[keys[k]];
            }
            starts[boxCount] = split;
            ends[boxCount] = ends[box];
            // The right population is the rest of the box, so no second pass is needed.
            populations[boxCount] = largest - left;
            ends[box] = split;
            populations[box] = left;
            boxCount++;
        }

        // Each palette entry is the population-weighted mean of its box.
        Arrays.fill(colorTable, (byte) 0);
        int[] palette = new int[boxCount * 3];
        // With no pixels, box 0 is empty and its population 0 would divide by zero, so the loop
        // does not run.
        for (int b = 0; b < boxCount && keyCount > 0; b++) {
            long red = 0, green = 0, blue = 0, population = 0;
            for (int k = starts[b]; k < ends[b]; k++) {
                int key = keys[k];
                int weight = histogram[key];
                // A 5-bit value v stands for the bin centre 8v + 4. For example, 17 gives 140, the
                // middle of 136 to 143.
                red += (long) weight * (((key >> 10) & 31) * 8 + 4);
                green += (long) weight * (((key >> 5) & 31) * 8 + 4);
                blue += (long) weight * ((key & 31) * 8 + 4);
                population += weight;
            }
            palette[b * 3] = (int) (red / population);
            palette[b * 3 + 1] = (int) (green / population);
            palette[b * 3 + 2] = (int) (blue / population);
            for (int c = 0; c < 3; c++) {
                // colorTable must hold 3 * boxCount bytes, up to 768. The palette is written red
                // first, unlike the blue-first input.
                colorTable[b * 3 + c] = (byte) palette[b * 3 + c];
            }
        }

        // Maps pixels to the nearest entry, remembering the answer per histogram key.
        int[] nearest = new int[32768];
        Arrays.fill(nearest, -1);
        for (int i = 0; i < pixelCount; i++) {
            int key = key(pixels, i);
            if (nearest[key] < 0) {
                nearest[key] = nearestEntry(palette, key);
            }
            // The index is at most 255, so entries 128 to 255 are stored as negative bytes with
            // the same low eight bits.
            indexedPixels[i] = (byte) nearest[key];
        }
    }

    public static int key(byte[] pixels, int index) {
        int blue = pixels[index * 3] & 0xFF;
        int green = pixels[index * 3 + 1] & 0xFF;
        int red = pixels[index * 3 + 2] & 0xFF;
        // Example: red 200, green 100, blue 50 give 25 << 10 | 12 << 5 | 6 = 25990.
        return (red >> 3) << 10 | (green >> 3) << 5 | blue >> 3;
    }

    /**
     * The shift (10 red, 5 green, 0 blue) of the channel with the largest range in the box.
     */
    public static int widestChannelShift(int[] keys, int start, int end) {
        int bestShift = 0;
        int bestRange = -1;
        // The comparison is strict, so ties go to the lower shift and blue wins first.
        for (int shift = 0; shift <= 10; shift += 5) {
            int min = 31, max = 0;
            for (int k = start; k < end; k++) {
                int value = (keys[k] >> shift) & 31;
                min = Math.min(min, value);
                max = Math.max(max, value);
            }
            if (max - min > bestRange) {
                bestRange = max - min;
                bestShift = shift;
            }
        }
        return bestShift;
    }

    public static int nearestEntry(int[] palette, int key) {
        int red = ((key >> 10) & 31) * 8 + 4;
        int green = ((key >> 5) & 31) * 8 + 4;
        int blue = (key & 31) * 8 + 4;
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        // Distance is taken from the bin centre, not the exact pixel. Ties go to the lower entry.
        for (int entry = 0; entry * 3 < palette.length; entry++) {
            int dr = palette[entry * 3] - red;
            int dg = palette[entry * 3 + 1] - green;
            int db = palette[entry * 3 + 2] - blue;
            // The largest distance, 3 * 255 * 255, fits in an int.
            int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = entry;
            }
        }
        return best;
    }
}
