package app.editor.panel;

import android.util.SparseArray;

import render.scene.ButtonFactory;

/**
 * First texture set of the <em>retry button</em>, by state.
 */
public final class CloseButtonSetA extends SparseArray<ButtonFactory.ButtonTexture> {
}
