/*
 * Maps density keys to the normal rectangle of flash state 2.
 */
package app.camera.ui;

import android.graphics.Rect;
import android.util.SparseArray;

public final class FlashSwitchRectsA extends SparseArray<Rect> {
}
