package app.editor.panel;

import android.util.SparseArray;

import render.scene.ButtonFactory;

/**
 * First texture set of the <em>help button</em>, by state.
 */
public final class HelpButtonSetA extends SparseArray<ButtonFactory.ButtonTexture> {
}
