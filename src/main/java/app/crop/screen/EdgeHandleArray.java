/*
 * SparseArray of ElementLayout values keyed by int, read by EdgeHandleLayer.
 */
package app.crop.screen;

import android.util.SparseArray;

import overlay.ElementLayout;

public final class EdgeHandleArray
        extends SparseArray<ElementLayout> {
}
