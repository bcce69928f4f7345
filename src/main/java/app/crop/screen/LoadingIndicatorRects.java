package app.crop.screen;

import android.util.SparseArray;

/**
 * Texture bounds map for the loading indicator.
 */
public final class LoadingIndicatorRects extends SparseArray<android.graphics.Rect> {
}
