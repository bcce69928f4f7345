package app.crop.screen;

import android.util.SparseArray;

/**
 * Texture bounds map for the camera error image.
 */
public final class CameraErrorRects extends SparseArray<android.graphics.Rect> {
}
