package app.crop.screen;

import android.util.SparseArray;

/**
 * Texture bounds map for the 'Cancel' button.
 */
public final class CropControllerRects extends SparseArray<android.graphics.Rect> {
}
