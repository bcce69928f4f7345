package app.editor.panel;

import android.util.SparseArray;

import render.scene.ButtonFactory;

/**
 * Second texture set of the <em>close button</em>, by state.
 */
public final class HelpButtonSetD extends SparseArray<ButtonFactory.ButtonTexture> {
}
