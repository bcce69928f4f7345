package app.editor.panel;

import android.util.SparseArray;

import render.scene.ButtonFactory;

/**
 * Second texture set of the <em>badge</em>, by state.
 */
public final class ErrorIconSetB extends SparseArray<ButtonFactory.ButtonTexture> {
}
