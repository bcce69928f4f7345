package app.crop.screen;

import android.util.SparseArray;

/**
 * Texture bounds map for 'help' button mask.
 */
public final class SecondaryHelpButtonMaskRects extends SparseArray<android.graphics.Rect> {
}
