/*
 * Maps density keys to the normal rectangle of window type state 2.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WindowTypeSwitchRectsA extends SparseArray<Rect> {
}
