package app.editor.panel;

import android.util.SparseArray;

import render.scene.ButtonFactory;

/**
 * First texture set of the <em>close button</em>, by state.
 */
public final class HelpButtonSetC extends SparseArray<ButtonFactory.ButtonTexture> {
}
