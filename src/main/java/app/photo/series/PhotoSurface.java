/*
 * Scene node for one photo in the series. On the anchor surface, layoutPhoto sets scale and
 * rotation so the photo covers the visible area. offsetX, offsetY, scale2 and uvOffset are written
 * by PhotoSeries.updateSurfaceLayout and read back through the state getters.
 */
package app.photo.series;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdenor.corelibrary.common.Rectangle;

import app.gl.RenderTarget;

import render.scene.BaseSceneNode;

public final class PhotoSurface extends BaseSceneNode<PhotoSurfaceMesh, SeriesGraphicsHolder> implements PhotoSurfaceState {

    public float offsetX;

    public float offsetY;

    public float scale2;

    /**
     * Scratch for updateSurfaceLayout: the window centre plus the chained offset, before zoom.
     */
    public final float[] worldPosition;

    public final Rectangle visibleRect;

    public final float[] uvOffset;

    public PhotoSurface() {
        worldPosition = new float[3];
        visibleRect = new Rectangle();
        uvOffset = new float[2];
    }

    @Override
    public final float getOffsetY() {
        return offsetY;
    }

    @Override
    public final float getScale() {
        return scale2;
    }

    @Override
    public final float getOffsetX() {
        return offsetX;
    }

    /**
     * The scale is chosen so the photo covers the visible area along the side that fits tighter,
     * and rotation is applied about z only, as the negated angle.
     */
    public final void layoutPhoto(int rotation,
                                  int photoWidth,
                                  int photoHeight,
                                  @NonNull Rectangle visiblePhotoSceneRectangle) {
        if (visiblePhotoSceneRectangle == null)
            throw new IllegalArgumentException("visiblePhotoSceneRectangle cannot be null.");
        if (graphics.getProjection() == null)
            throw new IllegalStateException("projectionParameters cannot be null.");

        float
                regularPhotoAspect = (float) photoWidth / (float) photoHeight,
                visibleAreaAspect = visiblePhotoSceneRectangle.width() / visiblePhotoSceneRectangle.height();

        boolean isPhotoRotated = rotation % 180 != 0;
        // At 90 or 270 degrees the area aspect is inverted and its height becomes the fitting
        // side, because the photo's width then runs along the screen's height.
        if (isPhotoRotated)
            visibleAreaAspect = 1.0f / visibleAreaAspect;

        // Example at rotation 0: a 4000 by 3000 photo (aspect 1.333) in a 2 by 1 area (aspect 2)
        // gives combinedWidth 1.333 and surfaceScaleOffset = 2 / 1.333 = 1.5. The scale is then 2
        // by 1.5, so the width fits and the height overflows.
        float
                combinedWidth = 1.0f * (regularPhotoAspect > visibleAreaAspect
                ? visibleAreaAspect
                : regularPhotoAspect),
                combinedHeight = 1.0f,
                surfaceScaleOffset = isPhotoRotated
                        ? visiblePhotoSceneRectangle.height() / combinedWidth
                        : visiblePhotoSceneRectangle.width() / combinedWidth;
        setScale(
                regularPhotoAspect * surfaceScaleOffset,
                surfaceScaleOffset * combinedHeight,
                1.0f);
        rotationAfter[0] = 0.0f;
        rotationAfter[1] = 0.0f;
        rotationAfter[2] = -rotation;
    }

    @Override
    public final float[] getUvOffset() {
        return uvOffset;
    }

    @Override
    public final boolean isRenderableWith(@Nullable RenderTarget renderContext) {
        // Renders when no target is given or when the target is of usage 2.
        return renderContext == null || renderContext.getUsage() == 2;
    }
}
