/*
 * Maps window type states 2 and 1 to their pressed textures.
 */
package app.camera.ui;

import android.util.SparseArray;

import render.scene.ButtonFactory;

public final class WindowTypePressedSprites extends SparseArray<ButtonFactory.ButtonTexture> {
}
