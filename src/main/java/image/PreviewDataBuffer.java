package image;

import java.nio.ByteBuffer;

/**
 * One camera preview frame: the buffer the camera fills and the RGB 565 pixels drawn from it.
 */
public final class PreviewDataBuffer {
    public final int width;
    public final int height;
    /**
     * 0 when the camera data are already RGB 565, 1 when NV21 data have to be converted.
     */
    public final int conversionType;
    public final int rotation;
    public final boolean mirrored;
    public final int sessionId;
    /**
     * Buffer handed to the camera.
     */
    public final byte[] data;
    /**
     * RGB 565 pixels, width * height * 2 bytes; the camera buffer itself when no conversion is
     * needed.
     */
    public final ByteBuffer pixels;

    public PreviewDataBuffer(int width, int height, int format, int conversionType, int rotation,
                             boolean mirrored, int sessionId) {
        this.width = width;
        this.height = height;
        this.conversionType = conversionType;
        this.rotation = rotation;
        this.mirrored = mirrored;
        this.sessionId = sessionId;
        // Format 3 gets 1.5 bytes a pixel, any other format 2: 640 x 480 gives 460800 or 614400
        // bytes.
        this.data = new byte[format == 3 ? width * height * 3 / 2 : width * height * 2];
        // Without conversion the pixels wrap the camera array, so both share the same bytes.
        this.pixels = conversionType == 0 ? ByteBuffer.wrap(data) : ByteBuffer.allocateDirect(width * height * 2);
    }

    /**
     * Converts the NV21 camera data into the RGB 565 pixels.
     */
    public void convert() {
        final int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            // One chroma row serves two luma rows and one V, U pair serves two pixels, hence y >>
            // 1 and x & ~1.
            final int uvRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                final int luma = Math.max((data[y * width + x] & 0xff) - 16, 0) * 1192;
                // V comes before U in each pair.
                final int v = (data[uvRow + (x & ~1)] & 0xff) - 128;
                final int u = (data[uvRow + (x & ~1) + 1] & 0xff) - 128;
                final int r = clamp(luma + 1634 * v);
                final int g = clamp(luma - 833 * v - 400 * u);
                final int b = clamp(luma + 2066 * u);
                // Channels are clamped to 0..262143 (18 bits); >> 13 leaves 5 bits (31 at most)
                // and >> 12 leaves 6 (63).
                final int rgb = ((r >> 13) << 11) | ((g >> 12) << 5) | (b >> 13);
                // Low byte first.
                pixels.put((y * width + x) * 2, (byte) rgb);
                pixels.put((y * width + x) * 2 + 1, (byte) (rgb >> 8));
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 262143);
    }
}
