/*
 * Maps density keys to the photo help button's pressed rectangle.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class PhotoHelpButtonPressedRects extends SparseArray<Rect> {
}
