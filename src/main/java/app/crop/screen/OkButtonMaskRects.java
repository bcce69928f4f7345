/*
 * Maps density keys to atlas rectangles for the 'Ok' button mask sprite.
 */
package app.crop.screen;

import android.util.SparseArray;

public final class OkButtonMaskRects extends SparseArray<android.graphics.Rect> {
}
