/*
 * Maps density keys to the pressed camera switch state 1 rectangle.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class CameraSwitchPressedRects extends SparseArray<Rect> {
}
