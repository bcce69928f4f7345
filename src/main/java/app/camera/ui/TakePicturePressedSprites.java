/*
 * Maps the take-picture button's state 0 to its pressed texture.
 */
package app.camera.ui;

import android.util.SparseArray;

import render.scene.ButtonFactory;

public final class TakePicturePressedSprites extends SparseArray<ButtonFactory.ButtonTexture> {
}
