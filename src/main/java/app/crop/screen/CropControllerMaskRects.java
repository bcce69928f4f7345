package app.crop.screen;

import android.util.SparseArray;

/**
 * Texture bounds map for the 'Cancel' button mask.
 */
public final class CropControllerMaskRects extends SparseArray<android.graphics.Rect> {
}
