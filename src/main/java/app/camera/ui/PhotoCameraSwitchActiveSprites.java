/*
 * Maps photo camera switch states 1 and 2 to normal textures.
 */
package app.camera.ui;

import android.util.SparseArray;

import render.scene.ButtonFactory;

public final class PhotoCameraSwitchActiveSprites extends SparseArray<ButtonFactory.ButtonTexture> {
}
