/*
 * Maps window type states 2 and 1 to their normal textures.
 */
package app.camera.ui;

import android.util.SparseArray;

import render.scene.ButtonFactory;

public final class WindowTypeSwitchSprites extends SparseArray<ButtonFactory.ButtonTexture> {
}
