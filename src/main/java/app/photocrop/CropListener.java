package app.photocrop;

import app.crop.screen.CropEditor;

/**
 * Listens to the crop frame: the frame's touch handling reaches the crop scene through it, to hand
 * a changed crop rectangle to the photo view.
 */
public interface CropListener {
    CropEditor getCropOverlay();
}
