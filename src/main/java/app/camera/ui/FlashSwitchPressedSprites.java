/*
 * Maps flash states 2, 1 and 3 to pressed textures.
 */
package app.camera.ui;

import android.util.SparseArray;

import render.scene.ButtonFactory;

public final class FlashSwitchPressedSprites extends SparseArray<ButtonFactory.ButtonTexture> {
}
