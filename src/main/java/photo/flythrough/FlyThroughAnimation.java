/*
 * Animates a fly-through across a series of photo surfaces by repeatedly zooming the first
 * surface's pose (translation and scale) and morphing the content shape by each pose change. setup
 * records a base pose and picks one of two modes. In the targetVisible mode, zooming pivots on a
 * fixed point. In the other mode, each leg zooms a number of units computed by updateZoomRatio
 * while panning toward the content center. When a leg ends, alignSurface projects the second
 * surface onto the first surface's depth and sets wrapped. moveToBase measures cycleLength with a
 * halving search; getCycleDuration and setPosition read it, and all three throw until setup has
 * set initialized.
 */
package photo.flythrough;

import app.ads.overlay.OverlayHelper;

import geometry.EllipseMath;

import app.curve.ContentShape;
import app.photo.series.PhotoSurface;
import app.photo.series.PhotoSurfaceDrawer;

import com.google.android.gms.internal.ads.c2_2;
import com.evdenor.corelibrary.common.Rectangle;

import render.scene.PointerEvent;

public final class FlyThroughAnimation extends PhotoSeriesBase {
    /**
     * Pose recorded by setup and copied back by resetPhoto.
     */
    public final float[] baseScale = new float[3];
    public final float[] basePosition = new float[3];
    /**
     * Mode chosen once in setup; zoomBy, updateZoomRatio and advance all branch on it.
     */
    public boolean targetVisible;
    /**
     * Zoom pivot as fractions of surface width and height, measured from the base translation;
     * only used when targetVisible is true.
     */
    public final float[] panOffset = new float[]{0.0f, 0.0f};
    /**
     * Pan distance applied per zoom unit, set so the pan reaches the content center exactly when
     * zoomRemaining reaches zero.
     */
    public float panRatio;
    /**
     * Zoom units left in the current leg in the non-target mode; zoomBy never lets it go below
     * zero.
     */
    public float zoomRemaining;
    /**
     * Zoom units in one cycle, measured by moveToBase; it stays 0 until then, so getCycleDuration
     * returns 0 before it.
     */
    public float cycleLength;
    /**
     * Scratch rectangles for updateZoomRatio and setup; each call overwrites them.
     */
    public final Rectangle photoRect = new Rectangle();
    public final Rectangle screenRect = new Rectangle();
    /**
     * Input and output buffers for EllipseMath.rayPlaneIntersect, shared by setup and
     * alignSurface, so each call overwrites the previous values.
     */
    public final float[] viewAxis = new float[3];
    public final float[] cameraPosition = new float[3];
    public final float[][] surfaceCorners = new float[2][3];
    public final float[] projectedPoint = new float[3];
    /**
     * Shadows the inherited scratchPoint; transformPointToScene writes into super.scratchPoint,
     * while this one holds content-center vectors.
     */
    public final float[] scratchPoint = new float[2];
    /**
     * Pose held by moveToBase across the second travel search.
     */
    public final float[] savedScale = new float[3];
    public final float[] savedPosition = new float[3];
    /**
     * Pose saved before each trial step in findTravelDistance so a step that overshoots can be
     * undone.
     */
    public final float[] trialScale = new float[3];
    public final float[] trialPosition = new float[3];

    /**
     * Returns true only if all four corners of the screen rectangle, mapped into the scene at this
     * surface's depth and shifted by the base surface's translation minus this surface's, lie
     * inside the content shape.
     */
    public final boolean isSurfaceVisible(PhotoSurface photoSurface) {
        float[] surfaceTranslation = photoSurface.translation;
        PhotoSurface basePhotoSurface = getFirstSurface();
        float[] baseSurfaceTranslation = basePhotoSurface.translation;
        PointerEvent projection = graphics.getProjection();

        // The screen's origin corner and the far corner given by projection.pointerId and
        // projection.actionType give the bounding box.
        transformPointToScene(0.0f, 0.0f, surfaceTranslation[2], super.scratchPoint);
        float surfaceLeft = (super.scratchPoint[0] - surfaceTranslation[0]) + baseSurfaceTranslation[0];
        float surfaceTop = (super.scratchPoint[1] - surfaceTranslation[1]) + baseSurfaceTranslation[1];
        transformPointToScene(projection.pointerId, projection.actionType, surfaceTranslation[2], super.scratchPoint);
        float surfaceRight = (super.scratchPoint[0] - surfaceTranslation[0]) + baseSurfaceTranslation[0];
        float surfaceBottom = (super.scratchPoint[1] - surfaceTranslation[1]) + baseSurfaceTranslation[1];

        ContentShape contentShape = (ContentShape) ixlaNor.w;

        return contentShape.isInside(surfaceRight, surfaceTop) &&
                contentShape.isInside(surfaceRight, surfaceBottom) &&
                contentShape.isInside(surfaceLeft, surfaceBottom) &&
                contentShape.isInside(surfaceLeft, surfaceTop);
    }

    /**
     * Zooms by amount units, where the scale factor is 1.125^amount, then morphs the content shape
     * by the pose change. It returns the part of amount beyond zoomRemaining, which is always 0 in
     * the targetVisible mode.
     */
    public final float zoomBy(float amount, PhotoSurface photoSurface) {
        float zoomDiff = 0.0f;
        float[] translation = photoSurface.translation;
        float[] scale = photoSurface.scale;
        // Later steps divide by the old scale, so a near-zero scale is rejected up front.
        if ((scale[0] <= 1.0E-6f) ||
                (scale[1] <= 1.0E-6f)) {
            throw new IllegalStateException("Photo surface scale should not be close to zero.");
        }
        float oldX = translation[0];
        float oldY = translation[1];
        float oldScaleY = scale[1];
        // Scales around the panOffset point. Example: panOffset 0.5 and width 200 give pivot 100;
        // amount 2 gives factor 1.265625, so translation x drops by 26.5625 and the pivot stays
        // fixed.
        if (targetVisible) {
            float panTranslationX = getSurfaceWidth() * panOffset[0];
            float panTranslationY = getSurfaceHeight() * panOffset[1];
            float scaleDelta = (float) Math.pow(1.125d, amount);
            scale[0] *= scaleDelta;
            scale[1] *= scaleDelta;
            translation[0] -= (panTranslationX * scaleDelta) - panTranslationX;
            translation[1] -= (panTranslationY * scaleDelta) - panTranslationY;
        } else {
            // Example: zoomRemaining 0.5 and amount 1.2 zoom only 0.5 and return 0.7 for the
            // caller to spend on the next leg.
            if (zoomRemaining < amount) {
                zoomDiff = amount - zoomRemaining;
                amount = zoomRemaining;
            }
            ContentShape contentShape = (ContentShape) ixlaNor.w;
            contentShape.getCenter(scratchPoint);
            float translationLength = OverlayHelper.length(scratchPoint);
            float panTranslation = panRatio * amount;
            // The cap keeps the pan from overshooting the content center.
            if (panTranslation > translationLength) {
                panTranslation = translationLength;
            }
            OverlayHelper.normalize(scratchPoint);
            OverlayHelper.scale(scratchPoint, panTranslation, scratchPoint);
            float panX = scratchPoint[0];
            float panY = scratchPoint[1];
            translation[0] -= panX;
            translation[1] -= panY;
            float scaleDelta = (float) Math.pow(1.125d, amount);
            scale[0] *= scaleDelta;
            scale[1] *= scaleDelta;
            contentShape.getCenter(scratchPoint);
            // The pan terms cancel, so this is the content center's offset from the translation
            // before the pan; the next two lines keep that point fixed while scaling.
            scratchPoint[0] = scratchPoint[0] - panX - translation[0];
            scratchPoint[1] = scratchPoint[1] - panY - translation[1];
            translation[0] -= (scratchPoint[0] * scaleDelta) - scratchPoint[0];
            translation[1] -= (scaleDelta * scratchPoint[1]) - scratchPoint[1];
            zoomRemaining -= amount;
            // Snapping float residue to zero lets the zoomRemaining <= 0 end checks fire.
            if (Math.abs(zoomRemaining) <= 1.0E-6f) {
                zoomRemaining = 0.0f;
            }
        }
        ContentShape contentShape = (ContentShape) ixlaNor.w;
        // Runs after either branch; the last argument is the ratio of new to old vertical scale.
        contentShape.morph(oldX, oldY, translation[0], translation[1], scale[1] / oldScaleY);
        return zoomDiff;
    }

    /**
     * Halving search starting from step 10. Each trial zoom is kept unless it reaches the leg's
     * end condition, in which case the pose and zoomRemaining are restored and a smaller step is
     * tried. The step is halved 11 times, ending at 0.0048828125. The summed kept steps, returned,
     * is the zoom just short of the end. The surface is then aligned onto the second surface, and
     * zoomRemaining is recomputed.
     */
    public final float findTravelDistance() {
        PhotoSurface photoSurface = getFirstSurface();
        float stepSize = 10.0f;
        float distance = 0.0f;
        // Halving step search for the zoom distance at which the travel ends
        while (stepSize > 0.005f) {
            stepSize /= 2.0f;
            boolean visible = false;
            while (!visible) {
                // zoomBy decrements the field, so it is saved here to undo a rejected trial.
                float zoomRemaining = this.zoomRemaining;
                float[] translation = photoSurface.translation;
                float[] scale = photoSurface.scale;
                System.arraycopy(translation, 0, trialPosition, 0, 3);
                System.arraycopy(scale, 0, trialScale, 0, 3);
                zoomBy(stepSize, photoSurface);
                if (targetVisible) {
                    visible = isSurfaceVisible(photoSurface);
                } else if (this.zoomRemaining <= 0.0f) {
                    visible = true;
                }
                if (visible) {
                    this.zoomRemaining = zoomRemaining;
                    applyPose(photoSurface, trialPosition, trialScale);
                } else {
                    distance += stepSize;
                }
            }
        }
        // The surface is left at the last kept pose before it is aligned to the second surface.
        updateSurfaceOffsets(photoSurface);
        updateSurfaceLayout();
        PhotoSurface secondSurface = surfaces.get(1);
        alignSurface(photoSurface, secondSurface);
        updateZoomRatio();
        return distance;
    }

    /**
     * Non-target mode only. It fits the screen rectangle, projected at the first surface's depth
     * and centered on the content shape's screen bounds, inside those bounds. It sets
     * zoomRemaining to the number of 1.125 steps that scale factor takes and sets panRatio from
     * it.
     */
    public final void updateZoomRatio() {
        if (targetVisible) {
            return;
        }
        ContentShape contentShape = (ContentShape) ixlaNor.w;
        contentShape.getCenter(scratchPoint);
        float translationLength = OverlayHelper.length(scratchPoint);
        PointerEvent projection = graphics.getProjection();
        contentShape.getBoundsForSize(projection.posY, projection.deltaY, screenRect);
        PhotoSurface photoSurface = getFirstSurface();
        float[] translation = photoSurface.translation;

        transformPointToScene(0.0f, 0.0f, translation[2], super.scratchPoint);
        photoRect.left = super.scratchPoint[0];
        photoRect.top = super.scratchPoint[1];
        transformPointToScene(projection.pointerId, projection.actionType, translation[2], super.scratchPoint);
        photoRect.right = super.scratchPoint[0];
        photoRect.bottom = super.scratchPoint[1];
        // Centering both rectangles means only their sizes affect the fit scale.
        photoRect.setCenter(screenRect.centerX(), screenRect.centerY());

        double fitScale = screenRect.getScalingToContainRectangle(photoRect);
        // A fit scale of 1 or less would give a zero or negative zoom count, and panRatio would
        // divide by it.
        if (fitScale <= 1.0d) {
            throw new RuntimeException("Invalid surface constellation.");
        }
        // Example: a fit scale of 1.265625 gives 2 units; with a center distance of 40, panRatio
        // becomes 20 per unit.
        float initialZoom = (float) (Math.log(fitScale) / Math.log(1.125f));
        panRatio = translationLength / initialZoom;
        zoomRemaining = initialZoom;
    }

    /**
     * Restores the base pose and morphs the content shape to match. With false, it also refreshes
     * the layout and clears wrapped; callers passing true run their own updates afterwards.
     */
    public final void resetPhoto(boolean isMovingToBase) {
        PhotoSurface photoSurface = getFirstSurface();
        float[] translation = photoSurface.translation;
        float[] scale = photoSurface.scale;
        float oldX = translation[0];
        float oldY = translation[1];
        float oldScaleY = scale[1];

        System.arraycopy(basePosition, 0, translation, 0, 3);
        System.arraycopy(baseScale, 0, scale, 0, 3);

        float scaleDelta = scale[1] / oldScaleY;
        ((ContentShape) ixlaNor.w).morph(oldX, oldY, translation[0], translation[1], scaleDelta);

        if (!isMovingToBase) {
            updateSurfaceOffsets(photoSurface);
            updateSurfaceLayout();
            wrapped = false;
        }
    }

    /**
     * The morph must run before the copies, because it reads the current pose that the copies
     * overwrite.
     */
    public final void applyPose(PhotoSurface surface, float[] nextPosition, float[] nextScale) {
        float[] currentPosition = surface.translation;
        float[] currentScale = surface.scale;
        ((ContentShape) ixlaNor.w).morph(currentPosition[0], currentPosition[1], nextPosition[0], nextPosition[1], nextScale[0] / currentScale[0]);
        System.arraycopy(nextPosition, 0, currentPosition, 0, 3);
        System.arraycopy(nextScale, 0, currentScale, 0, 3);
    }

    /**
     * Replaces from's pose with to's pose projected onto from's depth. The center comes from
     * projecting to's translation, and the size comes from projecting to's corner at half its
     * scale; width and height are swapped for 90 and 270 degree rotations. It throws if either
     * projection fails.
     */
    public final void alignSurface(PhotoSurface from, PhotoSurface to) {
        float[] targetTranslation = to.translation;
        float[] targetScale = to.scale;
        float[] sourceTranslation = from.translation;
        float[] sourceScale = from.scale;
        float oldX = sourceTranslation[0];
        float oldY = sourceTranslation[1];
        float oldScaleY = sourceScale[1];

        viewAxis[0] = 0.0f;
        viewAxis[1] = 0.0f;
        viewAxis[2] = 1.0f;
        cameraPosition[0] = 0.0f;
        cameraPosition[1] = 0.0f;
        cameraPosition[2] = sourceTranslation[2];
        surfaceCorners[0][0] = 0.0f;
        surfaceCorners[0][1] = 0.0f;
        surfaceCorners[0][2] = 0.0f;
        surfaceCorners[1][0] = targetTranslation[0];
        surfaceCorners[1][1] = targetTranslation[1];
        surfaceCorners[1][2] = targetTranslation[2];

        if (!EllipseMath.rayPlaneIntersect(viewAxis, cameraPosition, surfaceCorners, projectedPoint)) {
            throw new IllegalStateException("Invalid photo surface constellation.");
        }

        sourceTranslation[0] = projectedPoint[0];
        sourceTranslation[1] = projectedPoint[1];

        float targetWidth;
        float targetHeight;
        if (rotation % 180 == 0) {
            targetWidth = targetScale[0];
            targetHeight = targetScale[1];
        } else {
            targetWidth = targetScale[1];
            targetHeight = targetScale[0];
        }

        surfaceCorners[1][0] = (targetWidth / 2.0f) + targetTranslation[0];
        surfaceCorners[1][1] = (targetHeight / 2.0f) + targetTranslation[1];
        surfaceCorners[1][2] = targetTranslation[2];

        if (!EllipseMath.rayPlaneIntersect(viewAxis, cameraPosition, surfaceCorners, projectedPoint)) {
            throw new IllegalStateException("Invalid photo surface constellation.");
        }

        // Doubles the center-to-corner offset. Example: corner x 160 and center x 100 give width
        // 120.
        float alignedWidth = (projectedPoint[0] - sourceTranslation[0]) * 2.0f;
        float alignedHeight = (projectedPoint[1] - sourceTranslation[1]) * 2.0f;
        if (rotation % 180 == 0) {
            sourceScale[0] = alignedWidth;
            sourceScale[1] = alignedHeight;
        } else {
            sourceScale[0] = alignedHeight;
            sourceScale[1] = alignedWidth;
        }

        float scaleDelta = sourceScale[1] / oldScaleY;
        ((ContentShape) ixlaNor.w).morph(oldX, oldY, sourceTranslation[0], sourceTranslation[1], scaleDelta);
    }

    public FlyThroughAnimation(PhotoSurfaceDrawer photoSurfaceDrawer, PhotoSurfaceDrawer photoSurfaceDrawer2, c2_2 contentHolder) {
        super(photoSurfaceDrawer, photoSurfaceDrawer2, contentHolder, 100);
    }

    @Override
    public final void moveToBase() {
        if (!initialized) {
            throw new IllegalStateException("Unable to move to base position - series is not initialized.");
        }
        resetPhoto(true);
        updateZoomRatio();
        PhotoSurface photoSurface = getFirstSurface();
        findTravelDistance();
        float zoomRemaining = this.zoomRemaining;
        float[] translation = photoSurface.translation;
        float[] scale = photoSurface.scale;
        System.arraycopy(translation, 0, savedPosition, 0, 3);
        System.arraycopy(scale, 0, savedScale, 0, 3);
        cycleLength = findTravelDistance();
        applyPose(photoSurface, savedPosition, savedScale);
        this.zoomRemaining = zoomRemaining;
        updateSurfaceOffsets(photoSurface);
        updateSurfaceLayout();
        wrapped = true;
    }

    @Override
    public final int getCycleDuration() {
        if (!initialized) {
            throw new IllegalStateException("Unable to get the cycle duration - series is not initialized.");
        }
        return (int) Math.ceil(cycleLength * cycleDuration);
    }

    @Override
    public final void setPosition(float position) {
        if (!initialized) {
            throw new IllegalStateException("Unable to set postion in cycle - series is not initialized.");
        }
        if (position < 0.0f) {
            position = 0.0f;
        } else if (position > 1.0f) {
            position = 1.0f;
        }
        // Uses the cycleLength from the last moveToBase; the search below does not update that
        // field.
        float zoomAmount = position * cycleLength;
        PhotoSurface photoSurface = getFirstSurface();
        resetPhoto(true);
        updateZoomRatio();
        findTravelDistance();
        zoomBy(zoomAmount, photoSurface);
        updateSurfaceOffsets(photoSurface);
        updateSurfaceLayout();
    }

    @Override
    public final void setup() {
        update();
        PhotoSurface photoSurface = getFirstSurface();
        float[] translation = photoSurface.translation;
        float[] scale = photoSurface.scale;
        System.arraycopy(translation, 0, basePosition, 0, 3);
        System.arraycopy(scale, 0, baseScale, 0, 3);
        graphics.getProjection();
        if (surfaces.size() < 2) {
            throw new IllegalStateException("At least 2 surfaces are needed for the fly through.");
        }
        PhotoSurface baseSurface = getFirstSurface();
        float[] baseTranslation = baseSurface.translation;
        float[] nextTranslation = surfaces.get(1).translation;
        ContentShape contentShape = (ContentShape) ixlaNor.w;
        contentShape.getCenter(scratchPoint);
        // Offset of the content center from the base translation, applied to both surfaces'
        // translations below.
        scratchPoint[0] -= baseTranslation[0];
        scratchPoint[1] -= baseTranslation[1];
        surfaceCorners[0][0] = baseTranslation[0] + scratchPoint[0];
        surfaceCorners[0][1] = baseTranslation[1] + scratchPoint[1];
        surfaceCorners[0][2] = baseTranslation[2];
        surfaceCorners[1][0] = scratchPoint[0] + nextTranslation[0];
        surfaceCorners[1][1] = scratchPoint[1] + nextTranslation[1];
        surfaceCorners[1][2] = nextTranslation[2];

        viewAxis[0] = 0.0f;
        viewAxis[1] = 0.0f;
        viewAxis[2] = 1.0f;
        cameraPosition[0] = 0.0f;
        cameraPosition[1] = 0.0f;
        // First projection uses a camera at depth -5000; the second projects that result back to
        // the base depth.
        cameraPosition[2] = -5000.0f;

        if (!EllipseMath.rayPlaneIntersect(viewAxis, cameraPosition, surfaceCorners, projectedPoint)) {
            throw new IllegalStateException("Invalid photo surface constellation.");
        }

        viewAxis[0] = 0.0f;
        viewAxis[1] = 0.0f;
        viewAxis[2] = 1.0f;
        cameraPosition[0] = 0.0f;
        cameraPosition[1] = 0.0f;
        cameraPosition[2] = baseTranslation[2];
        surfaceCorners[0][0] = 0.0f;
        surfaceCorners[0][1] = 0.0f;
        surfaceCorners[0][2] = 0.0f;
        surfaceCorners[1][0] = projectedPoint[0];
        surfaceCorners[1][1] = projectedPoint[1];
        surfaceCorners[1][2] = projectedPoint[2];

        if (!EllipseMath.rayPlaneIntersect(viewAxis, cameraPosition, surfaceCorners, projectedPoint)) {
            throw new IllegalStateException("Invalid photo surface constellation.");
        }

        // The box extends width/50 and height/50 of the content shape's unit-size bounds on each
        // side of the point; for example, a width of 100 gives 2.
        contentShape.getBoundsForSize(1.0f, 1.0f, photoRect);
        float halfWidth = photoRect.width() / 50.0f;
        float halfHeight = photoRect.height() / 50.0f;

        if (contentShape.isInside(projectedPoint[0] + halfWidth, projectedPoint[1] + halfHeight) &&
                contentShape.isInside(projectedPoint[0] + halfWidth, projectedPoint[1] - halfHeight) &&
                contentShape.isInside(projectedPoint[0] - halfWidth, projectedPoint[1] - halfHeight) &&
                contentShape.isInside(projectedPoint[0] - halfWidth, projectedPoint[1] + halfHeight)) {
            // Stores the pivot as fractions of surface size so zoomBy can rescale it to the
            // current surface size.
            panOffset[0] = (projectedPoint[0] - baseTranslation[0]) / getSurfaceWidth();
            panOffset[1] = (projectedPoint[1] - baseTranslation[1]) / getSurfaceHeight();
            targetVisible = true;
        } else {
            targetVisible = false;
            updateZoomRatio();
        }

        initialized = true;
        wrapped = false;
    }

    @Override
    public final void advance(float delta) {
        if (targetVisible) {
            PhotoSurface photoSurface = getFirstSurface();
            zoomBy(delta, photoSurface);
            updateSurfaceOffsets(photoSurface);
            updateSurfaceLayout();
            // Only once the first surface still passes the screen check does the scan of later
            // surfaces run.
            if (isSurfaceVisible(photoSurface)) {
                PhotoSurface baseSurface = getFirstSurface();
                int surfaceCount = surfaces.size();
                int i = 1;
                // The scan stops at the first invisible surface. The first visible surface that is
                // not fully on screen marks the series as wrapped and gets aligned.
                while (i < surfaceCount) {
                    PhotoSurface surface = surfaces.get(i);
                    if (surface.visible) {
                        if (!isSurfaceVisible(surface)) {
                            alignSurface(baseSurface, surface);
                            wrapped = true;
                            updateSurfaceOffsets(photoSurface);
                            updateSurfaceLayout();
                            return;
                        } else {
                            i++;
                        }
                    } else {
                        break;
                    }
                }
                // Once every scanned surface passes, the series returns to its base pose and
                // wrapped is cleared.
                resetPhoto(false);
                return;
            }
            return;
        }
        PhotoSurface photoSurface = getFirstSurface();
        // Spends delta across legs. Example: zoomRemaining 0.5 and delta 1.2 zoom 0.5, end the
        // leg, align, get a new budget, then zoom the remaining 0.7; a delta of zero or less does
        // nothing.
        while (delta > 0.0f) {
            delta = zoomBy(delta, photoSurface);
            updateSurfaceOffsets(photoSurface);
            updateSurfaceLayout();
            if (((targetVisible) ? isSurfaceVisible(photoSurface) : zoomRemaining <= 0.0f)) {
                PhotoSurface secondSurface = surfaces.get(1);
                alignSurface(photoSurface, secondSurface);
                wrapped = true;
                updateSurfaceOffsets(photoSurface);
                updateSurfaceLayout();
                updateZoomRatio();
            }
        }
    }
}
