package app.camera.ui;

import android.util.SparseArray;

import overlay.ElementLayout;

/**
 * Element layouts by id.
 */
public final class ControlStateArray extends SparseArray<ElementLayout> { }
