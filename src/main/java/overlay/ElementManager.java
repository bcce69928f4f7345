/*
 * Keeps the on-screen overlay controls (buttons, images, labels and other elements), lays them out
 * against the current viewport and turns touch input into button presses and clicks. Every element
 * is registered by its index in the shared elements map and in a type-specific map, and added as a
 * child of one of the group nodes. layoutElements turns each element's anchor codes and margins
 * into a pixel centre and size, then unprojects both into world space to place, rotate and scale
 * it. Touch handlers unproject the pointer into touchPoint, hit-test buttons and track the pressed
 * state in activeSide; on release a click goes to the listener. Layout and touch handling do
 * nothing until graphics has a projection.
 */
package overlay;

import presenter.BasePhotoPresenter;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import app.device.DeviceInfo;
import app.gl.Renderer;
import render.Unprojector;
import render.scene.BaseSceneNode;
import render.scene.PointerEvent;
import geometry.BaseElement;

import java.util.Locale;

public abstract class ElementManager<TGraphics extends Unprojector> extends BaseSceneNode<BaseElement, TGraphics> implements GestureHandler {

    public final DeviceInfo deviceInfo;
    public final BaseSceneNode<BaseElement, Renderer<BaseElement>> elementGroup;
    public final BaseSceneNode<BaseElement, Renderer<BaseElement>> buttonGroup;
    public final BaseSceneNode<BaseElement, Renderer<BaseElement>> imageGroup;
    public final SparseArray<Button2> buttons = new SparseArray<>();
    public final SparseArray<TextElement> labels = new SparseArray<>();
    public final SparseArray<ImageElement> images = new SparseArray<>();
    public final SparseArray<Element2<? extends BaseElement, ? extends Renderer<? extends BaseElement>>> elements = new SparseArray<>();
    /**
     * Scratch output for unprojecting the latest pointer position. It is overwritten on each down,
     * move and up event, and only indices 0 and 1 are read for hit tests.
     */
    public final float[] touchPoint = new float[4];
    public BasePhotoPresenter listener;
    /**
     * Rotation in degrees, limited to 0, 90, 180 or 270 by setOrientation. layoutElements checks
     * it again and uses it to swap width and height and as the target z rotation.
     */
    public int orientation = 0;

    public ElementManager(DeviceInfo deviceInfo, Renderer<BaseElement> renderer) {
        super();
        BaseSceneNode<BaseElement, Renderer<BaseElement>> elementGroup = new BaseSceneNode<>();
        BaseSceneNode<BaseElement, Renderer<BaseElement>> buttonGroup = new BaseSceneNode<>();
        BaseSceneNode<BaseElement, Renderer<BaseElement>> labelGroup = new BaseSceneNode<>();
        BaseSceneNode<BaseElement, Renderer<BaseElement>> imageGroup = new BaseSceneNode<>();

        // Checked after the group nodes are built but before any field is assigned, so a null
        // argument leaves no partly set up instance.
        if (deviceInfo == null)
            throw new IllegalArgumentException("deviceInfoProvider cannot be null.");

        this.deviceInfo = deviceInfo;
        this.elementGroup = imageGroup;
        this.buttonGroup = elementGroup;
        this.imageGroup = buttonGroup;
        this.children.add(this.elementGroup);
        this.children.add(this.imageGroup);
        this.children.add(labelGroup);
        this.children.add(this.buttonGroup);

        // With a null renderer the groups keep their default graphics.
        if (renderer != null) {
            this.imageGroup.graphics = renderer;
            labelGroup.graphics = renderer;
            this.buttonGroup.graphics = renderer;
        }
    }

    /**
     * Supplies the anchor codes and margins for an element id. layoutElements skips ids for which
     * this returns null.
     */
    public abstract ElementLayout getElement(int elementId);

    @Override
    public final void layoutElements(boolean immediate) {
        // Without a projection there is no viewport size to lay out against, so the whole pass,
        // labels included, is skipped.
        if (graphics.getProjection() == null)
            return;

        for (int index = 0; index < elements.size(); index++) {
            int elementId = elements.keyAt(index);
            ElementLayout element = getElement(elementId);
            if (element == null) continue;

            Element2 element2 = elements.valueAt(index);
            TGraphics uiGraphics = graphics;
            float depth = element2.depth;
            float[] cornerPosition = element2.cornerPosition;
            int[] screenPosition = element2.screenPosition;
            int[] screenSize = element2.screenSize;
            float[] worldPosition = element2.worldPosition;
            int verticalPosition = element.verticalPosition;
            int horizontalPosition = element.horizontalPosition;

            if (uiGraphics == null)
                throw new IllegalArgumentException("uiGraphics cannot be null.");
            if (orientation != 0 && orientation != 90 && orientation != 180 && orientation != 270)
                throw new IllegalArgumentException(String.format(Locale.US, "orientation value '%d' is not valid.", orientation));
            if (deviceInfo == null)
                throw new IllegalArgumentException("deviceInfoProvider cannot be null.");

            PointerEvent viewport = uiGraphics.getProjection();
            if (viewport == null)
                throw new IllegalStateException("viewProjectionParameters are not available.");

            // Margins are used as given unless the element's flip flag for that axis is set, in
            // which case they are scaled by the device density. Positions 4 and 10 read the margin
            // as a fraction of the viewport instead.
            float marginX = element.offsetX;
            float marginY = element.offsetY;
            if (element.horizontalFlip)
                marginX *= deviceInfo.getDensity();
            if (element.verticalFlip)
                marginY *= deviceInfo.getDensity();

            // At 90 or 270 degrees the element appears on its side, so its own width fills screen
            // height and the other way round.
            boolean upright = orientation != 90 && orientation != 270;
            int width;
            int height;
            if (upright) {
                width = element2.getWidth2();
                height = element2.getHeight();
            } else {
                // rotated by 90 or 270 degrees: swap the element's screen dimensions
                height = element2.getWidth2();
                width = element2.getHeight();
            }

            // horizontal positions 5 and 6 fill the viewport width, vertical positions 11 and 12 its height
            if (horizontalPosition != 5 && horizontalPosition != 6) {
                if (verticalPosition == 11 || verticalPosition == 12) {
                    int fitHeight = viewport.actionType - Math.round(marginY) * 2;
                    // Clamped so that margins wider than the viewport give a zero size rather than
                    // a negative one.
                    if (fitHeight < 0)
                        fitHeight = 0;
                    // 11 keeps the aspect ratio
                    if (verticalPosition == 11 && height > 0)
                        width = Math.round((float) width / height * fitHeight);
                    height = fitHeight;
                }
            } else {
                // viewport.pointerId acts as the viewport width here and in the horizontal switch,
                // and viewport.actionType acts as the height.
                int fitWidth = viewport.pointerId - Math.round(marginX) * 2;
                if (fitWidth < 0)
                    fitWidth = 0;
                // When both axes are fill codes, height is filled independently and the aspect
                // ratio is not kept.
                if (verticalPosition != 11 && verticalPosition != 12) {
                    // 5 keeps the aspect ratio
                    if (horizontalPosition == 5 && width > 0)
                        height = Math.round((float) height / width * fitWidth);
                } else {
                    height = viewport.actionType - Math.round(marginY) * 2;
                    if (height < 0)
                        height = 0;
                }
                width = fitWidth;
            }

            screenSize[0] = width;
            screenSize[1] = height;

            if (screenPosition == null)
                throw new IllegalArgumentException("screenPosition cannot be null.");
            if (screenPosition.length < 2)
                throw new IllegalArgumentException("screenPosition length cannot be lower than 2.");

            // The horizontal code picks the pixel x of the element's centre. Any value other than
            // 1 to 6 throws.
            switch (horizontalPosition) {
                case 1:
                    // Left-aligned: the left edge sits at the margin. Width 200 and marginX 10
                    // give a centre x of 110.
                    screenPosition[0] = width / 2 + Math.round(marginX);
                    break;
                case 2:
                    // Centred on the viewport, with the margin as a shift.
                    screenPosition[0] = viewport.pointerId / 2 + Math.round(marginX);
                    break;
                case 3:
                    // Right-aligned: for viewport width 1080, marginX 10 and width 200, x is 1080
                    // - 10 - 100 - 1 = 969, which leaves the right edge at the last pixel inside
                    // the margin.
                    screenPosition[0] = viewport.pointerId - Math.round(marginX) - width / 2 - 1;
                    break;
                case 4:
                    // margin is a fraction of the viewport width
                    screenPosition[0] = Math.round(marginX * viewport.pointerId);
                    break;
                case 5:
                case 6:
                    screenPosition[0] = viewport.pointerId / 2;
                    break;
                default:
                    throw new IllegalArgumentException("horizontalPosition identifier is not valid.");
            }

            // These cases mirror the horizontal ones: 7 is top-aligned, 8 centred, 9
            // bottom-aligned, 10 fractional and 11/12 fill. Any other value throws.
            switch (verticalPosition) {
                case 7:
                    screenPosition[1] = height / 2 + Math.round(marginY);
                    break;
                case 8:
                    screenPosition[1] = viewport.actionType / 2 + Math.round(marginY);
                    break;
                case 9:
                    screenPosition[1] = viewport.actionType - Math.round(marginY) - height / 2 - 1;
                    break;
                case 10:
                    // margin is a fraction of the viewport height
                    screenPosition[1] = Math.round(viewport.actionType * marginY);
                    break;
                case 11:
                case 12:
                    screenPosition[1] = viewport.actionType / 2;
                    break;
                default:
                    throw new IllegalArgumentException("verticalPosition identifier is not valid.");
            }

            // The centre and the top-left corner are unprojected at the same depth. Twice the
            // distance between them gives the element's world-space size, so the on-screen size
            // matches screenSize at that depth.
            uiGraphics.unproject(screenPosition[0], screenPosition[1], depth, worldPosition);
            uiGraphics.unproject(screenPosition[0] - screenSize[0] / 2, screenPosition[1] - screenSize[1] / 2, depth, cornerPosition);
            float worldWidth = Math.abs(worldPosition[0] - cornerPosition[0]) * 2.0f;
            float worldHeight = Math.abs(worldPosition[1] - cornerPosition[1]) * 2.0f;

            // positionOffset shifts the element away from its computed centre in world units. z
            // comes straight from the unprojected point.
            if (element2.autoPosition)
                element2.setTranslation(worldPosition[0] + element2.positionOffset[0], worldPosition[1] + element2.positionOffset[1], worldPosition[2]);
            if (element2.autoRotate) {
                // With immediate set, the final rotation is written at once and any animation is
                // stopped. Otherwise only the target is set and update() rotates towards it.
                if (immediate) {
                    element2.animating = false;
                    element2.rotationAfter[0] = 0;
                    element2.rotationAfter[1] = 0;
                    element2.rotationAfter[2] = orientation;
                } else {
                    element2.targetAngles[0] = 0;
                    element2.targetAngles[1] = 0;
                    element2.targetAngles[2] = orientation;
                    element2.animating = true;
                }
            }
            // The world size was measured in screen axes. When rotated, the two are swapped back
            // so the scale applies along the element's own axes, reversing the earlier
            // width/height swap.
            if (element2.autoScale) {
                if (upright)
                    element2.setScale(worldWidth, worldHeight, 1);
                else
                    element2.setScale(worldHeight, worldWidth, 1);
            }
        }

        // Labels lay themselves out after all elements have been placed.
        for (int index = 0; index < labels.size(); index++) {
            TextElement textElement = labels.valueAt(index);
            textElement.layout(graphics);
        }
    }

    @Override
    public final boolean update(long elapsedMilliseconds) {
        // Only visible elements advance. The result is true while any of them reports further
        // updates and its geometry is visible, so hidden geometry does not keep the frame loop
        // running.
        boolean animationOngoing = false;
        for (int index = 0; index < elements.size(); index++) {
            Element2 element = elements.valueAt(index);
            if (!element.visible)
                continue;

            if (element.update(elapsedMilliseconds)) {
                if (element.geometryVisible)
                    animationOngoing = true;
            }
        }
        return animationOngoing;
    }

    /**
     * Ids must be unique across all element kinds, because every kind shares the elements map. A
     * duplicate throws and leaves every map and group unchanged.
     */
    public final void addButton(Button2 button) {
        if (button == null) throw new IllegalArgumentException("button cannot be null.");

        // The button is registered in three places: buttons for hit-testing, elements for layout
        // and update, and buttonGroup for drawing.
        int id = button.index;
        if (elements.get(id) != null) {
            throw new IllegalArgumentException(String.format(Locale.US, "Unable to add a button - element with id '%d' already exists.", id));
        } else {
            buttons.put(id, button);
            elements.put(id, button);
            buttonGroup.children.add(button);
        }
    }

    public final Button2 getButton(int id) {
        return buttons.get(id);
    }

    /**
     * Added only to elements and elementGroup, so these elements are laid out and updated but
     * never hit-tested for touches.
     */
    public final void addElement(Element2<? extends BaseElement, ? extends Renderer<? extends BaseElement>> element) {
        int id = element.index;
        if (elements.get(id) != null)
            throw new IllegalArgumentException(String.format(Locale.US, "Unable to add an element - element with id '%d' already exists.", id));
        else {
            elements.put(id, element);
            elementGroup.children.add(element);
        }
    }

    /**
     * Uses the same duplicate-id rule as addButton. Images go into images, elements and
     * imageGroup.
     */
    public final void addImage(ImageElement element) {
        int id = element.index;
        if (elements.get(id) != null)
            throw new IllegalArgumentException(String.format(Locale.US, "Unable to add an image - element with id '%d' already exists.", id));
        else {
            images.put(id, element);
            elements.put(id, element);
            imageGroup.children.add(element);
        }
    }

    /**
     * Disables every button, which removes it from hit-testing in onTouchDown and from clicks on
     * release, and resets every label.
     */
    @Override
    public final void reset() {
        for (int i = 0; i < buttons.size(); i++) {
            Button2 button = buttons.valueAt(i);
            button.enabled = false;
        }
        for (int i = 0; i < labels.size(); i++) {
            TextElement label = labels.valueAt(i);
            label.reset();
        }
    }

    @Override
    public final void setOrientation(int orientation, boolean layout) {
        // The new value is stored before layout runs, so the pass below uses it. That pass is
        // animated because immediate is false.
        if (orientation == 0 || orientation == 90 || orientation == 180 || orientation == 270)
            this.orientation = orientation;
        else
            throw new IllegalArgumentException(String.format(Locale.US, "orientation value '%d' is not valid.", orientation));

        if (layout)
            layoutElements(false);
    }

    /**
     * Any press left over from an earlier gesture is cleared first, so at most one button is
     * pressed at a time. If one was cleared, the event still counts as handled.
     */
    public boolean onTouchDown(MotionEvent e) {
        boolean touchHandled = releaseTouch();

        // Unprojected at a fixed depth of .1f, the same depth used for move and up events, so all
        // three compare against the same plane.
        graphics.unproject(e.getX(), e.getY(), .1f, touchPoint);

        // Only a button that is visible, has visible geometry and is enabled can be pressed. The
        // loop stops at the first hit, so overlapping buttons resolve to the lowest key in the
        // map.
        for (int i = 0; i < buttons.size(); i++) {
            Button2 button = buttons.valueAt(i);
            if (button.geometryVisible && button.visible && button.enabled)
                if (button.containsPoint(touchPoint[0], touchPoint[1])) {
                    // pressed
                    button.activeSide = 1;
                    touchHandled = true;
                    break;
                }
        }
        if (!touchHandled) {
            for (int i = 0; i < labels.size(); i++) {
                TextElement label = labels.valueAt(i);
                float[] worldPosition = label.worldPosition;
                label.placeholderGraphics.getProjection();
            }
        }
        return touchHandled;
    }

    /**
     * Moving can only release a press, never start one. A pressed button under a pointer that has
     * left its bounds loses its pressed state, so lifting the finger later will not click it.
     */
    public boolean onTouchMove(MotionEvent e) {
        graphics.unproject(e.getX(), e.getY(), .1f, touchPoint);
        boolean touchHandled = false;
        for (int i = 0; i < buttons.size(); i++) {
            Button2 button = buttons.valueAt(i);
            if (button.activeSide != 1) continue;

            if (button.containsPoint(touchPoint[0], touchPoint[1]))
                continue;

            // pointer left the pressed button
            button.activeSide = 0;
            touchHandled = true;
        }

        // Labels receive every move in world coordinates, whether or not a button handled it.
        for (int i = 0; i < labels.size(); i++) {
            TextElement label = labels.valueAt(i);
            label.processTouchMove(touchPoint[0], touchPoint[1]);
        }
        return touchHandled;
    }

    /**
     * Double taps, single-tap confirmations and scale-begin are not consumed here.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return false;
    }

    /**
     * Scale updates are reported as handled, but onScaleBegin declines the gesture.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * The listener is notified of button clicks on ACTION_UP. It may be null, in which case clicks
     * are still reported as handled but go nowhere.
     */
    @Override
    public final void setScene(BasePhotoPresenter listener) {
        this.listener = listener;
    }

    @Override
    public boolean releaseTouch() {
        boolean touchHandled = false;
        for (int i = 0; i < buttons.size(); i++) {
            Button2 button = buttons.valueAt(i);
            if (button.activeSide == 1) {
                button.activeSide = 0;
                touchHandled = true;
            }
        }

        for (int i = 0; i < labels.size(); i++) {
            TextElement label = labels.valueAt(i);
            label.releaseTouch();
        }

        return touchHandled;
    }

    @Override
    public final boolean isAnimating() {
        for (int i = 0; i < buttons.size(); i++) {
            Button2 button = buttons.valueAt(i);
            if (button.activeSide == 1)
                return true;
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // Touches are ignored until a projection exists, because unproject needs one to map screen
        // points.
        PointerEvent frustumParams = graphics.getProjection();
        if (frustumParams == null) return false;

        boolean result = false;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                result = onTouchDown(e);
                break;
            case MotionEvent.ACTION_MOVE:
                result = onTouchMove(e);
                break;
            // A click needs the press to have begun on this button (activeSide 1), the button to
            // still be visible and enabled, and the release point to be inside it. Only the first
            // such button is notified.
            case MotionEvent.ACTION_UP:
                graphics.unproject(e.getX(), e.getY(), .1f, touchPoint);
                for (int i = 0; i < buttons.size(); i++) {
                    Button2 button = buttons.valueAt(i);

                    if (button.activeSide != 1) continue;
                    if (!button.geometryVisible || !button.visible || !button.enabled) continue;
                    if (!button.containsPoint(touchPoint[0], touchPoint[1])) continue;

                    if (listener != null)
                        listener.onButtonClicked(button);
                    result = true;
                    break;
                }
                // Runs after the click check so that check can still see activeSide. A release
                // that clears a press without clicking, such as one outside the button, still
                // counts as handled.
                if (releaseTouch())
                    result = true;
                break;
            // A cancelled gesture drops any press without a click.
            case MotionEvent.ACTION_CANCEL:
                result = releaseTouch();
                break;
        }
        return result;
    }
}
