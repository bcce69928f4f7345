package app.editor.panel;

import android.util.SparseArray;

import render.scene.ButtonFactory;

/**
 * Second texture set of the <em>retry button</em>, by state.
 */
public final class CloseButtonSetB extends SparseArray<ButtonFactory.ButtonTexture> {
}
