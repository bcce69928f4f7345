/*
 * Maps the reload button's state 0 to its pressed texture.
 */
package app.camera.ui;

import android.util.SparseArray;

import render.scene.ButtonFactory;

public final class ReloadButtonPressedSprites extends SparseArray<ButtonFactory.ButtonTexture> {
}
