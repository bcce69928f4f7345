/*
 * Maps density keys to the photo help button's normal rectangle.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class PhotoHelpButtonFrameRects extends SparseArray<Rect> {
}
