package app.editor.panel;

import android.util.SparseArray;

import render.scene.ButtonFactory;

/**
 * First texture set of the <em>badge</em>, by state.
 */
public final class ErrorIconSetA extends SparseArray<ButtonFactory.ButtonTexture> {
}
