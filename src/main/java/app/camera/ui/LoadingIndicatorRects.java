/*
 * Maps density keys to the loading indicator's image rectangle.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class LoadingIndicatorRects extends SparseArray<Rect> {
}
