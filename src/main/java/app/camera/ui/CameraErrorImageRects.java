/*
 * Maps density keys to the camera error image's rectangle.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class CameraErrorImageRects extends SparseArray<Rect> {
}
