/*
 * Turns touches into edits of the crop rectangle held in the CropState that getCropState returns.
 * onTouchDown picks a corner within the touch radius, or failing that an edge band, and records
 * activeMode (1 for a corner, 2 for an edge) and activeIndex. onTouchMove then moves that corner
 * or edge, clamped to bounds and to a minimum size, and passes the result to the listener's crop
 * view before committing. releaseTouch sets activeMode back to 0. The grab offset saved on touch
 * down is subtracted on every move, and the y axis grows upward: top is the larger value.
 */
package app.crop.screen;

import android.view.MotionEvent;

import app.ads.overlay.OverlayHelper;
import app.device.DeviceInfo;
import app.gl.Renderer;

import com.evdenor.corelibrary.common.Rectangle;

import cropping.CropState;

import app.photocrop.CropListener;

import overlay.ElementLayout;
import overlay.ElementManager;

import photo.crop.PhotoCropController;

import render.Unprojector;

import text.Strings;

/**
 * Handles touches that drag the corners and edges of the crop rectangle.
 */
public final class CropTouchHandler
        extends ElementManager<Unprojector> {

    /**
     * Handle view.
     */
    public CropHandleArray handles;

    public CropTouchHandler(DeviceInfo deviceInfo, Renderer renderer) {
        // handles stays null until assigned, and getElement needs it.
        super(deviceInfo, renderer);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchDown(MotionEvent te) {
        // The base class result is kept and returned, so a redraw it asks for is never dropped.
        boolean invalidate = super.onTouchDown(te);

        int editedCount = 0;
        // The loop stops at the first button with activeSide 1, so editedCount ends as 0 or 1 and
        // works as a flag.
        for (int index = 0; index < this.buttons.size(); index++) {
            if (this.buttons.valueAt(index).activeSide == 1) {
                editedCount++;
                break;
            }
        }

        // A button already engaged takes the touch, so no crop handle is picked.
        if (editedCount > 0) {
            return invalidate;
        }

        // offset, handlePoints and touchPoint are arrays of the crop state written in place below,
        // so their contents carry over into onTouchMove.
        CropState s = getCropState();

        float[] cornerOffset = s.offset;
        float[][] cornerCoordinates = s.handlePoints;
        float[] cornerScreen = s.touchPoint;

        // Every later step reads cropRect, so a missing rectangle is refused before any state is
        // changed.
        if (s.cropRect == null) {
            throw new IllegalStateException(
                    "Unable to process the touch down event, if the cropepd section " + "is not defined.");
        }


        // The comparisons below treat touchPoint as a position in cropRect's coordinates, so
        // mapToCrop must fill it that way.
        s.mapToCrop(te.getX(), te.getY(), cornerScreen);
        // Corner numbering: 0 right-top, 1 right-bottom, 2 left-bottom, 3 left-top; activeIndex
        // and both switches in onTouchMove rely on it.
        cornerCoordinates[0][0] = s.cropRect.right;
        cornerCoordinates[0][1] = s.cropRect.top;
        cornerCoordinates[1][0] = s.cropRect.right;
        cornerCoordinates[1][1] = s.cropRect.bottom;
        cornerCoordinates[2][0] = s.cropRect.left;
        cornerCoordinates[2][1] = s.cropRect.bottom;
        cornerCoordinates[3][0] = s.cropRect.left;
        cornerCoordinates[3][1] = s.cropRect.top;

        int activeCornerIndex = -1;
        // The first corner within the radius wins, so where corners overlap on a very small
        // rectangle the lower index is chosen.
        for (int index = 0; index < cornerCoordinates.length; index++) {
            // The finger's offset from the corner is kept so onTouchMove can subtract it and the
            // corner does not jump under the finger. Example: touch (105, 52) near corner (100,
            // 50) gives offset (5, 2).
            cornerOffset[0] = cornerScreen[0] - cornerCoordinates[index][0];
            cornerOffset[1] = cornerScreen[1] - cornerCoordinates[index][1];
            // The third component is zeroed so a stale value does not feed into the length test.
            cornerOffset[2] = 0;

            // Touch threshold.

            if (OverlayHelper.length(cornerOffset) <= s.touchRadius()) {
                activeCornerIndex = index;
                break;
            }
        }

        // Active mode 1 drags a corner, active mode 2 drags an edge.
        boolean touched = false;
        // touched is set only when the mode changes, so picking another corner while already in
        // corner mode does not by itself force a redraw.
        if (activeCornerIndex >= 0) {
            if (s.activeMode != 1) {
                s.activeMode = 1;
                touched = true;
            }

            // Stored even when the mode is unchanged, so the most recently touched corner is the
            // one moved.
            s.activeIndex = activeCornerIndex;
        } else {
            // Find an edge within the touch radius.

            int offsetIndex = -1;

            // Edges are tested one coordinate at a time: an x within the radius of left or right
            // counts as that edge for any y, and left is checked before right, then top, then
            // bottom.
            float touchRadius = s.touchRadius();

            // Each edge maps to the corner onTouchMove edits for it: left 2, right 0, top 3,
            // bottom 1; in edge mode only that corner's x (left, right) or y (top, bottom) moves.
            if (cornerScreen[0] >= s.cropRect.left - touchRadius &&
                    cornerScreen[0] <= s.cropRect.left + touchRadius) {
                // Left edge.

                offsetIndex = 2;
            } else if (cornerScreen[0] >= s.cropRect.right - touchRadius &&
                    cornerScreen[0] <= s.cropRect.right + touchRadius) {
                // Right edge.

                offsetIndex = 0;
            } else if (cornerScreen[1] >= s.cropRect.top - touchRadius &&
                    cornerScreen[1] <= s.cropRect.top + touchRadius) {
                // Top edge.

                offsetIndex = 3;
            } else if (cornerScreen[1] >= s.cropRect.bottom - touchRadius &&
                    cornerScreen[1] <= s.cropRect.bottom + touchRadius) {
                // Bottom edge.

                offsetIndex = 1;
            }

            // The offset is measured from that corner; onTouchMove applies only its x part for
            // left and right and only its y part for top and bottom.
            if (offsetIndex != -1) {
                cornerOffset[0] = cornerScreen[0] - cornerCoordinates[offsetIndex][0];
                cornerOffset[1] = cornerScreen[1] - cornerCoordinates[offsetIndex][1];
                cornerOffset[2] = 0;
            }

            // With no corner or edge near, activeMode and activeIndex keep their old values and
            // offset holds the offset from the last corner tested.
            if (offsetIndex >= 0) {
                if (s.activeMode != 2) {
                    s.activeMode = 2;
                    touched = true;
                }

                s.activeIndex = offsetIndex;
            }
        }

        if (touched) {
            invalidate = true;
        }

        return invalidate;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchMove(MotionEvent te) {
        // As in onTouchDown, the base result is returned unless the crop changes, in which case
        // true is returned.
        boolean invalidate = super.onTouchMove(te);

        CropState s = getCropState();

        if (s.cropRect == null) {
            throw new IllegalStateException(
                    "Unable to process the touch down event, if the cropepd section " + "is not defined.");
        }

        // Only touchPoint is refreshed; the offset saved on touch down stays in use for the whole
        // drag.
        s.mapToCrop(te.getX(), te.getY(), s.touchPoint);

        // Mode 0, set by releaseTouch, means no handle is held, so moves are ignored.
        if (s.activeMode == 1 ||
                s.activeMode == 2) {
            boolean changed = false;

            // Subtracting the grab offset keeps the handle at its original distance from the
            // finger. Example: offset (5, 2) and touch (205, 52) give (200, 50).
            float touchAdjustedX = s.touchPoint[0] - s.offset[0];
            float touchAdjustedY = s.touchPoint[1] - s.offset[1];

            // The minimum size is 15% of bounds on each axis: bounds 1000 by 800 give 150 by 120.
            float minimumEdgeSize = 0.15f;
            float minimumWidth = s.bounds.width() * minimumEdgeSize;
            float minimumHeight = s.bounds.height() * minimumEdgeSize;

            if (touchAdjustedX > s.bounds.right) {
                touchAdjustedX = s.bounds.right;
            } else if (touchAdjustedX < s.bounds.left) {
                touchAdjustedX = s.bounds.left;
            }

            // Top is the largest y and bottom the smallest, so y above top clamps to top and y
            // below bottom clamps to bottom.
            if (touchAdjustedY > s.bounds.top) {
                touchAdjustedY = s.bounds.top;
            } else if (touchAdjustedY < s.bounds.bottom) {
                touchAdjustedY = s.bounds.bottom;
            }

            // Minimum sizes are applied after the bounds clamp, so they win where the two
            // disagree. Each case measures against the opposite, fixed side: for index 0 with left
            // 100 and minimum width 150, an x of 200 gives width 100, so x becomes 250. Both axes
            // are adjusted even in edge mode, though only one is applied below.
            switch (s.activeIndex) {
                case 0:
                    // Top right corner, or right edge.

                    if (touchAdjustedX - s.cropRect.left < minimumWidth) {
                        // Enforce the minimum width.

                        touchAdjustedX = s.cropRect.left + minimumWidth;
                    }

                    if (touchAdjustedY - s.cropRect.bottom < minimumHeight) {
                        // Enforce the minimum height.

                        touchAdjustedY = s.cropRect.bottom + minimumHeight;
                    }
                    break;

                case 1:
                    // Bottom right corner, or bottom edge.

                    if (touchAdjustedX - s.cropRect.left < minimumWidth) {
                        // Enforce the minimum width.

                        touchAdjustedX = s.cropRect.left + minimumWidth;
                    }

                    if (s.cropRect.top - touchAdjustedY < minimumHeight) {
                        // Enforce the minimum height.

                        touchAdjustedY = s.cropRect.top - minimumHeight;
                    }
                    break;

                case 2:
                    // Bottom left corner, or left edge.

                    if (s.cropRect.right - touchAdjustedX < minimumWidth) {
                        // Enforce the minimum width.

                        touchAdjustedX = s.cropRect.right - minimumWidth;
                    }

                    if (s.cropRect.top - touchAdjustedY < minimumHeight) {
                        // Enforce the minimum height.

                        touchAdjustedY = s.cropRect.top - minimumHeight;
                    }
                    break;

                case 3:
                    // Top left corner, or top edge.

                    if (s.cropRect.right - touchAdjustedX < minimumWidth) {
                        // Enforce the minimum width.

                        touchAdjustedX = s.cropRect.right - minimumWidth;
                    }

                    if (touchAdjustedY - s.cropRect.bottom < minimumHeight) {
                        // Enforce the minimum height.

                        touchAdjustedY = s.cropRect.bottom + minimumHeight;
                    }
                    break;

                // onTouchDown only ever stores 0 to 3 in activeIndex.
                default:
                    throw new IllegalStateException(Strings.appendAndBuild(
                            new StringBuilder("Unable to edit corner index '"), s.activeIndex, "'."));
            }

            // In corner mode both coordinates move; in edge mode only the one that edge owns: x
            // for indices 0 and 2, y for 1 and 3.
            switch (s.activeIndex) {
                case 0:
                    // The comparison only detects whether anything moved, so a move landing on the
                    // same value leaves changed false.
                    if (s.cropRect.right != touchAdjustedX) {
                        s.cropRect.right = touchAdjustedX;
                        changed = true;
                    }

                    if (s.activeMode == 1) {
                        if (s.cropRect.top != touchAdjustedY) {
                            s.cropRect.top = touchAdjustedY;
                            changed = true;
                        }
                    }
                    break;

                case 1:
                    if (s.activeMode == 1) {
                        if (s.cropRect.right != touchAdjustedX) {
                            s.cropRect.right = touchAdjustedX;
                            changed = true;
                        }
                    }

                    if (s.cropRect.bottom != touchAdjustedY) {
                        s.cropRect.bottom = touchAdjustedY;
                        changed = true;
                    }
                    break;

                case 2:
                    if (s.cropRect.left != touchAdjustedX) {
                        s.cropRect.left = touchAdjustedX;
                        changed = true;
                    }

                    if (s.activeMode == 1) {
                        if (s.cropRect.bottom != touchAdjustedY) {
                            s.cropRect.bottom = touchAdjustedY;
                            changed = true;
                        }
                    }
                    break;

                case 3:
                    if (s.activeMode == 1) {
                        if (s.cropRect.left != touchAdjustedX) {
                            s.cropRect.left = touchAdjustedX;
                            changed = true;
                        }
                    }

                    if (s.cropRect.top != touchAdjustedY) {
                        s.cropRect.top = touchAdjustedY;
                        changed = true;
                    }
                    break;
            }

            if (changed) {
                // Crop has changed: pass the new crop rectangle to the crop view.

                CropListener listener = s.listener;
                if (listener != null) {
                    // The overlay is locked while its crop state is read and handed to the view;
                    // that state is taken through the overlay's cropTouchLayer rather than from s.
                    synchronized (listener.getCropOverlay()) {
                        CropState cropState =
                                listener.getCropOverlay().getStateMachine().cropTouchLayer.getCropState();
                        PhotoCropController cropView = listener.getCropOverlay().getCropView();
                        // A new Rectangle filled by copyCropRect is passed, so updateCrop never
                        // receives cropRect itself.
                        Rectangle rectangle = new Rectangle();
                        cropState.copyCropRect(rectangle);
                        cropView.updateCrop(rectangle);
                    }
                }
            }

            if (changed) {
                // commitChange runs after the view has received the new rectangle, and true is
                // returned even if the base class returned false.
                s.commitChange();
                return true;
            }
        }

        return invalidate;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean releaseTouch() {
        boolean released = super.releaseTouch();

        CropState s = getCropState();
        // Clearing activeMode stops later moves from editing until the next touch down picks a
        // handle; released becomes true when a handle was held.
        if (s.activeMode != 0) {
            s.activeMode = 0;
            released = true;
        }

        return released;
    }

    public final CropState getCropState() {
        // The entry under 7 must be the CropState; any other type makes this cast throw
        // ClassCastException.
        return (CropState) this.elements.get(7);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ElementLayout getElement(int index) {
        // SparseArray.get returns null for an index with no entry.
        return this.handles.get(index);
    }
}
