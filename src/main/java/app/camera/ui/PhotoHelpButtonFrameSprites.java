/*
 * Maps the photo help button's state 0 to its texture.
 */
package app.camera.ui;

import android.util.SparseArray;

import render.scene.ButtonFactory;

public final class PhotoHelpButtonFrameSprites extends SparseArray<ButtonFactory.ButtonTexture> {
}
