package app.editor.panel;

import android.util.SparseArray;

import render.scene.ButtonFactory;

/**
 * Second texture set of the <em>help button</em>, by state.
 */
public final class HelpButtonSetB extends SparseArray<ButtonFactory.ButtonTexture> {
}
