/*
 * Maps camera switch states 1 and 2 to their normal textures.
 */
package app.camera.ui;

import android.util.SparseArray;

import render.scene.ButtonFactory;

public final class CameraSwitchActiveSprites extends SparseArray<ButtonFactory.ButtonTexture> {
}
