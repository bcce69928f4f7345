/*
 * Maps density keys to the pressed rectangle of window type state 1.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WindowTypePressedRectsB extends SparseArray<Rect> {
}
