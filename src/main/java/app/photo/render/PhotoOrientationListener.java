package app.photo.render;

import android.graphics.Bitmap;

import app.photo.series.PhotoSeriesView;

/**
 * Interface implemented by presenters that receive photo orientation information.
 */
public interface PhotoOrientationListener extends PhotoSeriesView {
    /**
     * Sets the photo bitmap size and orientation.
     * @param firstBitmap Photo bitmap. Cannot be null.
     * @param secondOrientation Photo orientation, either 0, 90, 180 or 270.
     * @param secondMirrored Photo mirroring state.
     * @param secondTakenOrientation Photo taking orientation, either 0, 90, 180 or 270.
     * @param usingBitmap Flag indicating whether the bitmap is passed to the view.
     */
    void setOrientation(
            final Bitmap firstBitmap, final int secondOrientation, final boolean secondMirrored, final int secondTakenOrientation,
            final boolean usingBitmap);
}
