/*
 * Maps the reload button's single state 0 to its texture.
 */
package app.camera.ui;

import android.util.SparseArray;

import render.scene.ButtonFactory;

public final class ReloadButtonSprites extends SparseArray<ButtonFactory.ButtonTexture> {
}
