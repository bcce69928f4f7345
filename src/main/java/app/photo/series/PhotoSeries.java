/*
 * Keeps a stack of photo surfaces as child scene nodes and lays them out again on each update.
 * update() fits the first surface to the visible photo area and copies its scale and rotation to
 * the others. It then rebuilds the shared meshes from the inverse of that transform and chains the
 * remaining surfaces, each one zoomed and shifted from the one before. Last, it finds how many of
 * them stay inside the window. The first surface anchors the rest, since its translation, scale
 * and rotation feed every later step, and the drawer and mesh pair a surface gets depends on how
 * many visible surfaces follow it.
 */
package app.photo.series;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.curve.ContentShape;

import matrix.MatrixHelper;

import android.opengl.Matrix;

import com.google.android.gms.internal.ads.c2_2;
import com.evdenor.corelibrary.common.Rectangle;

import java.util.ArrayList;

import geometry.BaseElement;

import render.scene.BaseSceneNode;
import render.scene.PointerEvent;

/**
 * Scene node holding a series of photo surfaces.
 */
public class PhotoSeries<TGraphics extends SeriesGraphics> extends BaseSceneNode<BaseElement, TGraphics> implements PhotoSeriesView {

    /**
     * Drawer for a surface that has no visible successor or exactly one visible surface after it.
     */
    @NonNull
    public final PhotoSurfaceDrawer frontHolder;

    /**
     * Drawer for a surface that is followed by at least two visible surfaces.
     */
    @NonNull
    public final PhotoSurfaceDrawer middleHolder;

    /**
     * Mesh for surfaces that have a visible successor; updateSurfaceMatrices rebuilds it with the
     * window and view matrix.
     */
    @NonNull
    public final PhotoSurfaceMesh backHolder;

    /**
     * Mesh for a surface with no visible successor; it is rebuilt with null in place of a window
     * and view matrix.
     */
    @NonNull
    public final PhotoSurfaceMesh farHolder;

    /**
     * Index 0 is the anchor surface that the others follow; the constructor always adds at least
     * one surface.
     */
    @NonNull
    public final ArrayList<PhotoSurface> surfaces;

    /**
     * Read by update and updateSurfaceLayout, which cast its w field to ContentShape to get the
     * window bounds.
     */
    @NonNull
    public final c2_2 ixlaNor;

    /**
     * Photo size in pixels, -1 until set; it is compared with the texture size in
     * updateSurfaceMatrices and gives the photo aspect in layoutPhoto.
     */
    public int photoWidth;

    public int photoHeight;

    /**
     * Degrees; any value that is not a multiple of 180 swaps width and height in the size getters
     * and in the layouts.
     */
    public int rotation;

    public boolean mirrored;

    /**
     * Inverse of the first surface's scale and rotation, rebuilt by updateSurfaceMatrices and
     * passed to the back mesh.
     */
    public final float[] viewMatrix;

    /**
     * Running position carried from surface to surface in updateSurfaceLayout: x and y relative to
     * the first surface, and z as the last depth set.
     */
    public final float[] offset;

    public boolean active;

    /**
     * -1 when nothing is selected; update sets it to 1 whenever a surface after the first is on
     * screen.
     */
    public int selectedIndex;

    /**
     * Highest index that update found inside the window, or -1 if none.
     */
    public int lastVisibleIndex;

    /**
     * Scratch rectangles for culling in update: the window bounds, and those bounds scaled to one
     * surface's depth.
     */
    public final Rectangle windowRect;

    public final Rectangle scratchRect;

    /**
     * Null means the visible aspect follows the projection; setAspect fills it in.
     */
    public Float aspectOverride;

    /**
     * Scratch output of transformPointToScene, holding one point at a time.
     */
    public final float[] scratchPoint;

    /**
     * Example with three surfaces: index 0 gets the back mesh and the carousel drawer, index 1 the
     * back mesh and the main drawer, and index 2 the far mesh and the main drawer. With one
     * surface, that surface gets the far mesh and the main drawer. This is what
     * updateSurfaceHolders picks when all surfaces are visible.
     */
    public PhotoSeries(@NonNull PhotoSurfaceDrawer mainHolder,
                       @NonNull PhotoSurfaceDrawer carouselHolder,
                       @NonNull c2_2 ixlaNor,
                       int photoSurfaceCount) {
        surfaces = new ArrayList<>();
        photoWidth = -1;
        photoHeight = -1;
        rotation = 0;
        mirrored = false;
        viewMatrix = new float[16];
        offset = new float[3];
        active = false;
        selectedIndex = -1;
        lastVisibleIndex = -1;
        windowRect = new Rectangle();
        scratchRect = new Rectangle();
        aspectOverride = null;
        scratchPoint = new float[4];

        if (photoSurfaceCount <= 0)
            throw new IllegalArgumentException("photoSurfacesCount cannot be <= 0.");

        frontHolder = mainHolder;
        middleHolder = carouselHolder;
        backHolder = new PhotoSurfaceMesh();
        farHolder = new PhotoSurfaceMesh();

        this.ixlaNor = ixlaNor;

        for (int i = 0; i < photoSurfaceCount; i++) {
            BaseSceneNode<PhotoSurfaceMesh, SeriesGraphicsHolder> photoSurface =
                    new PhotoSurface();

            if (i == photoSurfaceCount - 1) {
                photoSurface.geometry = farHolder;
                photoSurface.graphics = mainHolder;
            } else {
                photoSurface.geometry = backHolder;
                if (i == photoSurfaceCount - 2)
                    photoSurface.graphics = mainHolder;
                else
                    photoSurface.graphics = carouselHolder;
            }
            // Every surface starts at depth -1, the same depth that update later forces on the
            // first surface.
            photoSurface.setTranslation(0.0f, 0.0f, -1.0f);

            surfaces.add((PhotoSurface) photoSurface);
        }

        // Children are added from the last index down, so the deepest surface is the first child
        // and the anchor surface is the last.
        for (int i = surfaces.size() - 1; i >= 0; i--)
            children.add(surfaces.get(i));
    }

    @Override
    public final int getVisiblePhotoCount() {
        // Counting starts at index 1, so the anchor surface is never counted; with three surfaces
        // all visible the result is 2.
        int count = 0;
        int surfaceCount = surfaces.size();
        for (int i = 1; i < surfaceCount; i++)
            if (surfaces.get(i).visible)
                ++count;
        return count;
    }

    @Override
    public final void setAspect(float aspect) {
        // Zero or negative aspects are rejected; once set, the override replaces the projection
        // aspect in getVisibleAspect until the next call.
        if (aspect <= 0.0f)
            throw new IllegalArgumentException("aspect cannot be <= zero.");
        aspectOverride = aspect;
    }

    @Override
    public final void activate() {
        active = true;
        // The reverse of deactivate, which also hides the series.
        visible = true;
    }

    @Override
    public final void getVisibleSceneRectangle(@NonNull Rectangle visiblePhotoPortionSceneBounds) {
        // Plane depth -1 is the depth at which update places the first surface.
        computeVisibleSceneRectangle(visiblePhotoPortionSceneBounds, -1 * 1.0f);
    }

    /**
     * Computes the photo portion that is visible to the user,
     * relative to the screen size.
     */
    @Override
    public final void getVisibleScreenRectangle(@NonNull Rectangle visibleScreenRectangle) {
        PointerEvent projectionParameters = graphics.getProjection();
        if (projectionParameters == null)
            throw new IllegalStateException("Unable to get visible photo relative screen rectangle - view & projection parameters are not available.");

        float visibleAspect = getVisibleAspect();
        // posY over deltaY of the projection serves as the screen aspect, the same ratio that
        // getVisibleAspect falls back to.
        float screenAspect = projectionParameters.posY / projectionParameters.deltaY;

        // The result is in 0..1 screen fractions. A wider visible area leaves bands above and
        // below it: visible aspect 2 on screen aspect 1 gives top 0.25 and bottom 0.75. A narrower
        // one leaves bands at the sides. With no override both aspects are equal, so the else
        // branch yields the full 0..1 rectangle.
        if (visibleAspect > screenAspect) {
            visibleScreenRectangle.left = 0.0f;
            visibleScreenRectangle.top = (1.0f - screenAspect / visibleAspect) / 2.0f;
            visibleScreenRectangle.right = 1.0f;
            visibleScreenRectangle.bottom = 1.0f - visibleScreenRectangle.top;
        } else {
            visibleScreenRectangle.left = (1.0f - visibleAspect / screenAspect) / 2.0f;
            visibleScreenRectangle.top = 0.0f;
            visibleScreenRectangle.right = 1.0f - visibleScreenRectangle.left;
            visibleScreenRectangle.bottom = 1.0f;
        }
    }

    public final void updateSurfaceOffsets(PhotoSurface firstSurface) {
        // The first surface is the source, so the loop starts at index 1; rotation values are
        // copied one by one, and the scale is applied through setScale.
        float[] scale = firstSurface.scale;
        float[] rotationAfter = firstSurface.rotationAfter;

        int surfaceCount = surfaces.size();
        for (int i = 1; i < surfaceCount; i++) {
            PhotoSurface surface = surfaces.get(i);
            float[] surfaceRotation = surface.rotationAfter;
            surfaceRotation[0] = rotationAfter[0];
            surfaceRotation[1] = rotationAfter[1];
            surfaceRotation[2] = rotationAfter[2];
            surface.setScale(scale[0], scale[1], scale[2]);
        }
    }

    @Override
    public final void deactivate() {
        active = false;
        visible = false;
    }

    @NonNull
    public final PhotoSurface getFirstSurface() {
        if (surfaces.size() == 0)
            throw new IllegalStateException("There are no photo surfaces contained in the series.");
        return surfaces.get(0);
    }

    @Nullable
    public final PhotoSurfaceState getSelectedSurface() {

        if (selectedIndex >= 0 && selectedIndex < surfaces.size())
            return surfaces.get(selectedIndex);

        return null;
    }

    public final float getSurfaceHeight() {
        if (surfaces.size() == 0)
            throw new IllegalStateException("Unable to retrieve surface height, no surface is available.");

        float[] surfaceScale = surfaces.get(0).scale;

        // At 90 or 270 degrees the axes swap, so the photo's height then lies along the surface's
        // x scale.
        if (rotation % 180 == 0)
            return surfaceScale[1];

        return surfaceScale[0];
    }

    public final float getSurfaceWidth() {
        if (surfaces.size() == 0)
            throw new IllegalStateException("Unable to retrieve surface height, no surface is available.");

        float[] surfaceScale = surfaces.get(0).scale;

        if (rotation % 180 == 0)
            return surfaceScale[0];

        return surfaceScale[1];
    }

    public final float getVisibleAspect() {

        PointerEvent projectionParameters = graphics.getProjection();
        if (projectionParameters == null)
            throw new IllegalStateException("Unable to get visible photo portion aspect - view & projection parameters are not available.");

        if (aspectOverride == null)
            return projectionParameters.posY / projectionParameters.deltaY;
        else
            return aspectOverride;
    }

    public final void computeVisibleSceneRectangle(@NonNull Rectangle visiblePhotoSceneBounds, float planeDepth) {
        PointerEvent projectionParameters = graphics.getProjection();
        if (projectionParameters == null)
            throw new IllegalStateException(
                    "Unable to get visible photo scene rectangle - view & projection parameters are not available.");

        // The screen fractions are written into the caller's rectangle and read back from it, so
        // that rectangle serves as both scratch and result.
        getVisibleScreenRectangle(visiblePhotoSceneBounds);

        // The fractions are multiplied by the projection's pointerId and actionType values to get
        // screen coordinates.
        float
                screenLeft = visiblePhotoSceneBounds.left * projectionParameters.pointerId,
                screenRight = visiblePhotoSceneBounds.right * projectionParameters.pointerId,
                screenTop = visiblePhotoSceneBounds.top * projectionParameters.actionType,
                screenBottom = visiblePhotoSceneBounds.bottom * projectionParameters.actionType;

        // Only the top-left and bottom-right corners are mapped back into the scene, each at
        // planeDepth, which gives an axis-aligned scene rectangle.
        transformPointToScene(screenLeft, screenTop, planeDepth, scratchPoint);
        visiblePhotoSceneBounds.left = scratchPoint[0];
        visiblePhotoSceneBounds.top = scratchPoint[1];
        transformPointToScene(screenRight, screenBottom, planeDepth, scratchPoint);
        visiblePhotoSceneBounds.right = scratchPoint[0];
        visiblePhotoSceneBounds.bottom = scratchPoint[1];
    }

    /**
     * Places surfaces 1 onward in a chain: each is fitted to the window from ixlaNor, zoomed, and
     * placed relative to the surface before it through offset. The first surface's translation and
     * scale must already be set, as update does before calling this.
     */
    public final void updateSurfaceLayout() {
        int surfaceCount = surfaces.size();

        if (surfaceCount > 0) {
            float[] firstPhotoSurfaceTranslation = surfaces.get(0).translation;
            // The chain starts at the first surface's depth, with no x or y shift.
            offset[0] = 0.0f;
            offset[1] = 0.0f;
            offset[2] = firstPhotoSurfaceTranslation[2];

            for (int i = 1; i < surfaceCount; i++) {
                PhotoSurface surface = surfaces.get(i);
                float[] translation = surface.translation;
                float[] uvOffset = surface.uvOffset;
                float[] scale = surface.scale;
                float[] worldPosition = surface.worldPosition;
                Rectangle visibleRect = surface.visibleRect;

                if (offset.length < 3)
                    throw new IllegalArgumentException("offset cannot be null and has to contain at least 3 floats.");

                c2_2 window = ixlaNor;
                if (window == null)
                    throw new IllegalArgumentException("window cannot be null.");

                float surfaceWidth, surfaceHeight;
                if (rotation % 180 == 0) {
                    surfaceWidth = scale[0];
                    surfaceHeight = scale[1];
                } else {
                    surfaceWidth = scale[1];
                    surfaceHeight = scale[0];
                }

                ContentShape contentShape = (ContentShape) window.w;
                // getBounds fills each surface's own visibleRect, so every surface keeps its own
                // copy of the window bounds.
                contentShape.getBounds(visibleRect);

                // scale2 is the ratio at which the window rectangle covers the surface along its
                // tighter side. Example: a 4 by 2 surface in a 1 by 1 window has aspect 2, which
                // is more than 1, so scale2 = 2 / 1 = 2.
                if (surfaceWidth / surfaceHeight > visibleRect.width() / visibleRect.height())
                    surface.scale2 = surfaceHeight / visibleRect.height();
                else
                    surface.scale2 = surfaceWidth / visibleRect.width();

                // contentDistance moves the zoom from 1 toward scale2. With scale2 = 2 and
                // contentDistance = 0.5, zoom is 1.5 and the zoomed window is 1.5 by 1.5. That
                // gives offsetX = (4 - 1.5) / 2 = 1.25 and offsetY = (2 - 1.5) / 2 = 0.25.
                float zoom = (surface.scale2 - 1.0f) * contentShape.contentDistance + 1.0f;
                float zoomedWidth = visibleRect.width() * zoom;
                float zoomedHeight = visibleRect.height() * zoom;
                surface.offsetX = (surfaceWidth - zoomedWidth) / 2.0f;
                surface.offsetY = (surfaceHeight - zoomedHeight) / 2.0f;

                // The window centre is shifted by the chained offset and paired with the previous
                // depth, and all three are multiplied by zoom below.
                worldPosition[0] = visibleRect.centerX() + offset[0];
                worldPosition[1] = visibleRect.centerY() + offset[1];
                worldPosition[2] = offset[2];

                float[] anchor = contentShape.contentOffset;
                // contentOffset weights how far the half-size slack moves the surface on each
                // axis; the new depth is the previous depth times zoom.
                surface.setTranslation(
                        surface.offsetX * anchor[0] + worldPosition[0] * zoom,
                        surface.offsetY * anchor[1] + worldPosition[1] * zoom,
                        worldPosition[2] * zoom);

                // Texture offset: where the window centre plus the new translation falls inside
                // the zoomed window, as a fraction of that window's size.
                uvOffset[0] = (visibleRect.centerX() + translation[0]
                        - (worldPosition[0] * zoom - zoomedWidth / 2.0f)) / zoomedWidth;
                uvOffset[1] = (visibleRect.centerY() + translation[1]
                        - (worldPosition[1] * zoom - zoomedHeight / 2.0f)) / zoomedHeight;

                // Storing this surface's shift from the first surface, and its depth, makes the
                // next surface build on it. With a zoom of 1.5 each time, depths run -1.5, -2.25,
                // -3.375 and so on.
                offset[0] = translation[0] - firstPhotoSurfaceTranslation[0];
                offset[1] = translation[1] - firstPhotoSurfaceTranslation[1];
                offset[2] = translation[2];

                // Surfaces at depth -5000 or deeper are hidden; updateSurfaceHolders skips them,
                // and the scan in update stops at the first one.
                if (translation[2] <= -5000.0f)
                    surface.visible = false;
                else
                    surface.visible = true;
            }

            // Update the drawers and meshes used for each surface accordingly
            updateSurfaceHolders();
        }
    }

    /**
     * The scene origin is projected at planeDepth to find its depth in the graphics' space. The
     * screen point is then mapped back at that same depth.
     */
    public final void transformPointToScene(float screenX, float screenY, float planeDepth,
                                            @NonNull float[] scenePointResult) {
        float[] transformMatrix = buildTransform();

        graphics.transformPoint(0.0f, 0.0f, planeDepth, transformMatrix, scenePointResult);
        float modelSpaceZ = scenePointResult[2];
        graphics.inverseTransformPoint(screenX, screenY, modelSpaceZ, transformMatrix, scenePointResult);
    }

    /**
     * There must be at least one surface, because get(0) throws on an empty list.
     */
    public final void updateSurfaceMatrices() {
        PhotoSurface firstSurface = surfaces.get(0);

        float[]
                scale = firstSurface.scale,
                rotationAfter = firstSurface.rotationAfter;

        // This builds the inverse of the first surface's transform: the reciprocal scale, then
        // rotations by the negated angles about z, y and x, in that order.
        Matrix.setIdentityM(viewMatrix, 0);
        Matrix.scaleM(
                viewMatrix, 0,
                1.0f / scale[0],
                1.0f / scale[1],
                1.0f / scale[2]);
        MatrixHelper.rotate(
                -rotationAfter[2],
                0.0f,
                0.0f,
                1.0f,
                viewMatrix,
                tempMatrix);
        MatrixHelper.rotate(
                -rotationAfter[1],
                0.0f,
                1.0f,
                0.0f,
                viewMatrix,
                tempMatrix);
        MatrixHelper.rotate(
                -rotationAfter[0],
                1.0f,
                0.0f,
                0.0f,
                viewMatrix,
                tempMatrix);

        float
                surfaceNormalizedAspectX,
                surfaceNormalizedAspectY;

        int textureWidth = graphics.getTextureWidth();
        int textureHeight = graphics.getTextureHeight();

        if (textureWidth > 0 && textureHeight > 0) {
            // The photo's share of the texture on each side; either texture side at 0 falls back
            // to 1.
            surfaceNormalizedAspectX = (float) photoWidth / (float) textureWidth;
            surfaceNormalizedAspectY = (float) photoHeight / (float) textureHeight;
        } else {
            surfaceNormalizedAspectX = 1.0f;
            surfaceNormalizedAspectY = 1.0f;
        }

        // Only the back mesh receives ixlaNor and the view matrix; the far mesh is given null for
        // both.
        backHolder.buildGeometry(
                ixlaNor,
                viewMatrix,
                mirrored,
                surfaceNormalizedAspectX,
                surfaceNormalizedAspectY);
        farHolder.buildGeometry(
                null,
                null,
                mirrored,
                surfaceNormalizedAspectX,
                surfaceNormalizedAspectY);
    }

    /**
     * Walks the visible surfaces and picks holders by how many visible surfaces follow. None gives
     * the far mesh with the front drawer, two or more give the back mesh with the middle drawer,
     * and exactly one gives the back mesh with the front drawer. Example with four surfaces and
     * index 3 hidden: 0 gets back and middle, 1 gets back and front, 2 gets far and front.
     */
    public final void updateSurfaceHolders() {
        int surfaceCount = surfaces.size();
        for (int i = 0; i < surfaceCount; i++) {
            PhotoSurface surface = surfaces.get(i);
            if (!surface.visible)
                continue;

            if (i + 1 >= surfaceCount || !surfaces.get(i + 1).visible) {
                surface.geometry = farHolder;
                surface.graphics = frontHolder;
            } else if (i + 2 < surfaceCount && surfaces.get(i + 2).visible) {
                surface.geometry = backHolder;
                surface.graphics = middleHolder;
            } else {
                surface.geometry = backHolder;
                surface.graphics = frontHolder;
            }
        }
    }

    @Override
    public final void update() {
        // Both the projection and ixlaNor.a() must hold, or update throws before touching any
        // surface.
        PointerEvent projectionParameters = graphics.getProjection();
        if (projectionParameters == null)
            throw new IllegalStateException("View & projection parameters have to be available.");

        c2_2 window = ixlaNor;
        if (!window.a())
            throw new IllegalStateException("Photo window has to be defined.");

        // The first surface is pinned at depth -1, so the depth ratios below are measured against
        // it.
        PhotoSurface firstSurface = getFirstSurface();
        firstSurface.translation[0] = 0.0f;
        firstSurface.translation[1] = 0.0f;
        firstSurface.translation[2] = -1.0f;

        Rectangle visiblePhotoSceneRect = new Rectangle();
        getVisibleSceneRectangle(visiblePhotoSceneRect);
        firstSurface.layoutPhoto(
                rotation,
                photoWidth,
                photoHeight,
                visiblePhotoSceneRect);

        // The order matters: the offsets copy the scale that layoutPhoto set, the matrices invert
        // that scale, and the layout reads both before placing the chain.
        updateSurfaceOffsets(firstSurface);
        updateSurfaceMatrices();
        updateSurfaceLayout();

        int surfaceCount = surfaces.size();
        // Reset before the scan, so it stays -1 when the first follower is hidden or off-window.
        lastVisibleIndex = -1;

        if (surfaceCount > 0 && window.a()) {
            // These locals shadow the pixel fields and hold the first surface's scene-space size
            // instead.
            float photoWidth, photoHeight;

            PhotoSurface surface = surfaces.get(0);
            float[] scale = surface.scale;

            if (rotation % 180 == 0) {
                photoWidth = scale[0];
                photoHeight = scale[1];
            } else {
                photoWidth = scale[1];
                photoHeight = scale[0];
            }

            ContentShape contentShape = (ContentShape) window.w;
            contentShape.getBounds(windowRect);

            for (int i = 1; i < surfaceCount; i++) {
                float[] translation;
                float zRatio;
                surface = surfaces.get(i);
                if (!surface.visible)
                    break;

                translation = surface.translation;

                // With the first surface at -1, a surface at depth -1.5 gives zRatio 1.5, so the
                // window bounds are scaled up by 1.5 to match its depth.
                zRatio = translation[2] / surfaces.get(0).translation[2];
                scratchRect.left = windowRect.left * zRatio;
                scratchRect.right = windowRect.right * zRatio;
                scratchRect.top = windowRect.top * zRatio;
                scratchRect.bottom = windowRect.bottom * zRatio;

                // The test treats top as the larger y and bottom as the smaller; a surface is
                // off-window when its half-size box misses the scaled bounds on any one side.
                if (
                        translation[0] - photoWidth / 2.0f > scratchRect.right ||
                                translation[0] + photoWidth / 2.0f < scratchRect.left ||
                                translation[1] - photoHeight / 2.0f > scratchRect.top ||
                                translation[1] + photoHeight / 2.0f < scratchRect.bottom
                )
                    // Stop at the first surface that is completely off-window
                    break;

                lastVisibleIndex = i;
            }
        }

        // Whenever any follower is on screen, selection goes to index 1, the first follower.
        if (lastVisibleIndex < 0)
            selectedIndex = -1;
        else
            selectedIndex = 1;
    }
}
