/*
 * Immutable pairing of a Bitmap with its PhotoDefinition, a rotation in degrees and a flip flag.
 * Only 0, 90, 180 and 270 are accepted, so for example -90, 45 or 360 throw
 * IllegalArgumentException.
 */
package app.ixlanor.image;

import android.graphics.Bitmap;

public final class RotatedBitmap {
    public final Bitmap bitmap;
    public final int rotation;
    public final PhotoDefinition photoDefinition;
    public final boolean flipped;

    public RotatedBitmap(PhotoDefinition photoDefinition, Bitmap bitmap, int rotation, boolean flipped) {
        if (rotation < 360 && rotation >= 0 && rotation % 90 == 0) {
            this.photoDefinition = photoDefinition;
            this.bitmap = bitmap;
            this.rotation = rotation;
            this.flipped = flipped;
        } else {
            throw new IllegalArgumentException("rotation value has to be one of {0, 90, 180, 270}.");
        }
    }
}
