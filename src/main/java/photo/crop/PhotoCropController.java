/*
 * Fits the photo into the current view and feeds the chosen crop into the CropMesh held in
 * geometry. computeSceneRect projects and unprojects points through the renderer in graphics to
 * find the visible bounds, then letterboxes the photo's aspect ratio inside them.
 * computeRelativeCrop maps a crop given in scene terms back to photo-relative terms by undoing
 * rotation and flip. updateCrop runs both and pushes the rectangles and UV ranges into the mesh.
 * Every entry point needs photo set and the renderer's projection available, and they reuse the
 * same scratch rectangles and point array.
 */
package photo.crop;

import geometry.EllipseMath;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdenor.corelibrary.common.Rectangle;

import render.scene.BaseSceneNode;
import render.scene.PointerEvent;

/**
 * Photo crop controller class.
 */
public final class PhotoCropController extends BaseSceneNode<CropMesh, PhotoRenderer> {

    public final float[] viewMatrix = new float[16];
    /**
     * Scratch [x, y, z, w] output for project and unproject calls.
     */
    public final float[] projectedPoint = new float[4];
    public final Rectangle photoBounds = new Rectangle();
    public final Rectangle cropBounds = new Rectangle();
    public final Rectangle sceneBounds = new Rectangle();

    /**
     * Stays null until assigned; each public method throws IllegalStateException while it is null.
     */
    @Nullable
    public Bitmap photo;

    /**
     * Degrees; CropMesh accepts only 0, 90, 180 or 270 once updateCrop passes it on.
     */
    public int rotation;
    public boolean flipped;
    /**
     * Whether the crop may be edited: off while the crop is saved.
     */
    public boolean editable;

    /**
     * Constructor.
     */
    public PhotoCropController() {
        super();
        // Hidden until the first successful updateCrop.
        visible = false;
        Matrix.setIdentityM(viewMatrix, 0);
    }

    /**
     * Computes scene rectangle with photo dimensions that fits into current view.
     *
     * @param result Result rectangle.
     */
    public void computeSceneRect(@NonNull Rectangle result) {
        if (result == null) {
            throw new IllegalArgumentException("result cannot be null.");
        }
        if (photo == null) {
            throw new IllegalStateException("Unable to get photo scene rectangle - photo was not set.");
        }
        final PointerEvent projection = graphics.getProjection();
        if (projection == null) {
            throw new IllegalStateException(
                    "Unable to get photo scene rectangle - view & projection parameters are not available.");
        }

        // For example, a 4000x3000 photo gives 1.333; at 90 or 270 degrees the ratio becomes 0.75,
        // matching the turned image.
        float photoRatio = ((float) photo.getWidth()) / photo.getHeight();
        if (rotation % 180 != 0) {
            photoRatio = 1.0f / photoRatio;
        }

        // The depth of the point (0, 0, -1) is found by projecting it. Unprojecting window (0, 0)
        // at that depth gives the left/top corner. Unprojecting the projection's pointerId and
        // actionType as window x and y gives the right/bottom corner.
        graphics.project(0.0f, 0.0f, -1.0f, viewMatrix, projectedPoint);
        final float rightBottomZ = projectedPoint[2];
        graphics.unproject(0.0f, 0.0f, rightBottomZ, viewMatrix, projectedPoint);
        photoBounds.left = projectedPoint[0];
        photoBounds.top = projectedPoint[1];
        graphics.project(0.0f, 0.0f, -1.0f, viewMatrix, projectedPoint);
        final float leftTopZ = projectedPoint[2];
        graphics.unproject(projection.pointerId, projection.actionType, leftTopZ, viewMatrix, projectedPoint);
        photoBounds.right = projectedPoint[0];
        photoBounds.bottom = projectedPoint[1];

        final float rectangleRatio = photoBounds.width() / photoBounds.height();

        // This is letterboxing. For example, with bounds 2 by 2 (ratio 1) and photoRatio 1.333,
        // the height becomes 1.5 and is centred 0.25 above the bottom. top = bottom + height
        // assumes y grows upward.
        if (photoRatio > rectangleRatio) {
            result.left = photoBounds.left;
            result.right = photoBounds.right;
            final float height = result.width() / photoRatio;
            result.bottom = photoBounds.bottom + (photoBounds.height() - height) / 2.0f;
            result.top = result.bottom + height;
        } else {
            result.bottom = photoBounds.bottom;
            result.top = photoBounds.top;
            final float width = result.height() * photoRatio;
            result.left = photoBounds.left + (photoBounds.width() - width) / 2.0f;
            result.right = result.left + width;
        }

        // Scaling every coordinate by 0.9 shrinks the rectangle by 10% toward the scene origin,
        // not toward its own centre.
        result.left *= 0.9f;
        result.right *= 0.9f;
        result.top *= 0.9f;
        result.bottom *= 0.9f;
    }

    /**
     * Converts rectangle from screen position [0 - 1] to photo relative position with respect to
     * rotation and flip.
     *
     * @param sceneCrop Crop rectangle with 0 - 1 screen position.
     * @param result    Result crop rectangle with photo relative position.
     */
    public void computeRelativeCrop(@NonNull Rectangle sceneCrop, @NonNull Rectangle result) {
        if (photo == null) {
            throw new IllegalStateException("Unable to get relative cropped section - photo was not set.");
        }
        if (graphics.getProjection() == null) {
            throw new IllegalStateException("Unable to get relative cropped section - view & projection parameters are not available.");
        }

        computeSceneRect(sceneBounds);

        // Gives the inverse turn: 90 becomes 270, and 0 stays 0 because of the % 360 instead of
        // becoming 360.
        final int revertRotation = (360 - rotation) % 360;
        final float rotatedWidth;
        final float rotatedHeight;
        // For a quarter turn, width and height trade places before the crop is rotated back.
        if (revertRotation % 180 != 0) {
            rotatedWidth = sceneBounds.height();
            rotatedHeight = sceneBounds.width();
        } else {
            rotatedWidth = sceneBounds.width();
            rotatedHeight = sceneBounds.height();
        }
        EllipseMath.rotateRect(result, sceneCrop, rotatedWidth, rotatedHeight, revertRotation);

        // Mirrors within the 0 to 1 range. For example, left 0.2 and right 0.5 become left 0.5 and
        // right 0.8.
        if (flipped) {
            final float swap = result.left;
            result.left = 1.0f - result.right;
            result.right = 1.0f - swap;
        }
    }

    /**
     * Updates crop controller mesh with new cropped section.
     *
     * @param sceneCroppedSection Cropped section relative to current scene projection.
     */
    public void updateCrop(@NonNull Rectangle sceneCroppedSection) {
        if (photo == null) {
            throw new IllegalStateException("Unable to update - photo was not set.");
        }
        if (graphics.getProjection() == null) {
            throw new IllegalStateException("Unable to update - view & projection parameters are not available.");
        }

        // sceneBounds is filled here and again inside computeRelativeCrop from the same state, so
        // it holds the photo's scene rectangle when handed to the mesh.
        computeSceneRect(sceneBounds);
        computeRelativeCrop(sceneCroppedSection, cropBounds);
        // The fraction of the texture the photo covers. For example, a 1000 px wide photo in a
        // texture 1024 wide gives about 0.977.
        final float uvHorizontal = photo.getWidth() / (float) graphics.getViewportWidth();
        final float uvVertical = photo.getHeight() / (float) graphics.getViewportHeight();
        geometry.updateVertices(
                sceneBounds,
                cropBounds,
                rotation,
                flipped,
                uvHorizontal,
                uvVertical);

        if (!visible) {
            visible = true;
        }
    }
}
