package testing;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks on the pictures that the app writes: colours within a tolerance, and a GIF cut into its
 * frames.
 */
public final class Images {
    /** Whether each channel of actual is within tolerance of expected's. */
    public static boolean near(int expected, int actual, int tolerance) {
        // Shifts 0, 8 and 16 compare blue, green and red; alpha in bits 24 to 31 is ignored.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((expected >> shift & 255) - (actual >> shift & 255)) > tolerance) {
                return false;
            }
        }
        return true;
    }

    /** Cuts the GIF into one single-frame GIF per image, each with the file's header and palette. */
    public static List<byte[]> gifFrames(byte[] gif) {
        // The header and screen descriptor take 13 bytes. If bit 7 of byte 10 is set, a global
        // colour table of 3 << (n + 1) bytes follows; for example, n = 7 gives 768.
        int pos = 13 + ((gif[10] & 0x80) != 0 ? 3 << ((gif[10] & 7) + 1) : 0);
        byte[] head = Arrays.copyOf(gif, pos);
        List<byte[]> frames = new ArrayList<>();
        int frameStart = pos;
        // 0x3B ends the file. A file without it runs past the array.
        while (gif[pos] != 0x3B) {
            boolean image = gif[pos] == 0x2C;
            if (image) {
                int flags = gif[pos + 9];
                // A 10-byte image descriptor and the code-size byte, then any local colour table.
                pos += 11 + ((flags & 0x80) != 0 ? 3 << ((flags & 7) + 1) : 0);
            } else {
                // An extension's introducer and label, followed by its sub-blocks.
                pos += 2;
            }
            // Skips length-prefixed sub-blocks up to the zero-length terminator.
            while (gif[pos] != 0) {
                pos += (gif[pos] & 0xFF) + 1;
            }
            pos++;
            // Extensions before an image stay in that image's frame, because frameStart only moves
            // after an image.
            if (image) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(head, 0, head.length);
                out.write(gif, frameStart, pos - frameStart);
                out.write(0x3B);
                frames.add(out.toByteArray());
                frameStart = pos;
            }
        }
        return frames;
    }
}
