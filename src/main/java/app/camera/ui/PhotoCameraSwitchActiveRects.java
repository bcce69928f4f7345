/*
 * Maps density keys to the photo camera switch's state 1 rectangle.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class PhotoCameraSwitchActiveRects extends SparseArray<Rect> {
}
