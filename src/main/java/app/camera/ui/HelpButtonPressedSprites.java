/*
 * Maps the help button's state 0 to its pressed texture.
 */
package app.camera.ui;

import android.util.SparseArray;

import render.scene.ButtonFactory;

public final class HelpButtonPressedSprites extends SparseArray<ButtonFactory.ButtonTexture> {
}
