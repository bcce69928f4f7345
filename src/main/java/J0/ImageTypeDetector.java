/*
 * Names an image format from the signature at the start of a byte array, trying JPEG, PNG, WebP
 * and GIF in that order and answering "unknown" when none matches.
 */
package J0;

/**
 * Tells an image format from its first bytes: "jpeg", "png", "webp", "gif" or "unknown".
 */
public final class ImageTypeDetector {
    public static String detect(byte[] data) {
        if (startsWith(data, 0, 0xFF, 0xD8, 0xFF)) {
            return "jpeg";
        }
        if (startsWith(data, 0, 0x89, 'P', 'N', 'G')) {
            return "png";
        }
        if (startsWith(data, 0, 'R', 'I', 'F', 'F') && startsWith(data, 8, 'W', 'E', 'B', 'P')) {
            return "webp";
        }
        if (startsWith(data, 0, 'G', 'I', 'F', '8')) {
            return "gif";
        }
        return "unknown";
    }

    public static boolean startsWith(byte[] data, int offset, int... magic) {
        // An array shorter than offset plus signature length counts as no match rather than an
        // index error.
        if (data.length < offset + magic.length) {
            return false;
        }
        for (int i = 0; i < magic.length; i++) {
            // The mask maps the signed byte to 0..255, so values such as 0xFF can match.
            if ((data[offset + i] & 0xFF) != magic[i]) {
                return false;
            }
        }
        return true;
    }
}
