package app.photo.render;

import app.photo.series.PhotoSeries;
import app.photo.series.PhotoSurfaceDrawer;

import android.graphics.Bitmap;

import com.google.android.gms.internal.ads.c2_2;

/**
 * Presenter that passes photo size, orientation and bitmap data to its view.
 */
public class PhotoPresenter extends PhotoSeries<BitmapListener> implements PhotoOrientationListener {
    /**
     * Creates a new instance.
     * @param photoBitmapDrawer Bitmap drawer of photos.
     * @param textureDrawer Texture drawer.
     * @param photoVisibilityConfiguration Configuration data for photo visibility.
     * @param viewportPixelSize Pixel size of viewport.
     */
    public PhotoPresenter(
            final PhotoSurfaceDrawer photoBitmapDrawer,
            final PhotoSurfaceDrawer textureDrawer,
            final c2_2 photoVisibilityConfiguration,
            final int viewportPixelSize) {
        super(photoBitmapDrawer, textureDrawer, photoVisibilityConfiguration, viewportPixelSize);
    }

    @Override
    public final void setOrientation(
            final Bitmap secondBitmap,
            final int secondOrientation,
            final boolean secondMirrored,
            final int secondTakenOrientation,
            final boolean usingBitmap) {
        // Parameter validation
        if (!(secondOrientation == 0 || secondOrientation == 90 || secondOrientation == 180 || secondOrientation == 270)) {
            // Only the four right angles are accepted, and any other value throws before any field
            // changes.
            throw new IllegalArgumentException(
                    "photoOrientation value '" + secondOrientation + "' is not valid.");
        }

        if (!(secondTakenOrientation == 0 || secondTakenOrientation == 90 ||
                secondTakenOrientation == 180 || secondTakenOrientation == 270)) {
            throw new IllegalArgumentException(
                    "photoTakingOrientation value '" + secondTakenOrientation + "' is not valid.");
        }

        final int actualOrientation,actualTakenOrientation;
        // Mirroring reverses the direction: 90 becomes 270, and 0 stays 0 because 360 % 360 is 0.
        if (secondMirrored) {
            // If photo is mirrored, get its mirrored orientation
            actualOrientation = (360 - secondOrientation) % 360;
        } else {
            // If photo is not mirrored, set photo orientation the same as the retrieved value
            actualOrientation = secondOrientation;
        }

        // Invert taking orientation to compensate for it
        actualTakenOrientation = (360 - secondTakenOrientation) % 360;

        // Set new item information
        photoWidth = secondBitmap.getWidth();
        // The bitmap size is read even when usingBitmap is false, so the bitmap must never be
        // null.
        photoHeight = secondBitmap.getHeight();
        // Example: orientation 90, not mirrored, taken at 90 gives (90 + 270) % 360 = 0. Mirrored
        // 90 taken at 0 gives 270.
        rotation = (actualOrientation + actualTakenOrientation) % 360;
        mirrored = secondMirrored;
        // Size, rotation and mirroring are updated either way; only the bitmap handoff depends on
        // this flag.
        if (usingBitmap) {
            // Pass the bitmap to the view
            graphics.setBitmap(secondBitmap);
        }

        if (!active) {
            active = true;
        }
    }
}
