/*
 * Drives the flash button (button 9) and, through the inherited switch logic, the camera switch
 * button (button 8), while forwarding touch, scale and double-tap gestures to the
 * IxlaNorController stored as element 11. setFlashState stores the available-mode mask (1 auto, 2
 * on, 4 off), enables the button and moves it off an unavailable state; cycleFlashState then steps
 * through the available states and getFlashState maps the selected one back to a mask bit. Element
 * 9 is laid out relative to the switch button whenever that button is enabled.
 */
package app.camera.ui;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.util.ArrayList;

import app.device.DeviceInfo;

import app.gl.Renderer;

import app.photo.IxlaNorController;

import overlay.Button2;
import overlay.ElementLayout;

public final class FlashControl extends CameraSwitchControlBase {
    /**
     * Mask of available flash modes set by setFlashState; cycleFlashState requires it to be
     * nonzero.
     */
    public int flashMode;
    public FlashStateArray flashStates;

    @Override
    public final ElementLayout getElement(int id) {
        if (id == 9) {
            // While the switch button is enabled, element 9 is sized after it.
            Button2 switchButton = getButton(8);
            if (switchButton.enabled) {
                // The width here is four density-scaled units plus the switch button's width,
                // recomputed on every call.
                return new ElementLayout(1, 9,
                        deviceInfo.getDensity() * 4.0f + switchButton.getWidth2(),
                        2.0f, false, true);
            }
            // With the switch disabled, element 9 reuses the layout stored under id 8.
            return flashStates.get(8);
        }
        return flashStates.get(id);
    }

    @Override
    public final Button2 getSwitchState() {
        return getButton(8);
    }

    // Button states 3, 1 and 2 are auto, on and off; they map to the flags 1, 2 and 4.
    public final int getFlashState() {
        // Example: selectedIndex 1 returns 2, the on bit, so the result can be tested against
        // flashMode.
        Button2 flashButton = getButton(9);
        int state = flashButton.selectedIndex;
        if (state == 3) {
            return 1;
        } else if (state == 1) {
            return 2;
        } else if (state == 2) {
            return 4;
        } else {
            throw new RuntimeException("Camera flash state '" + state + "' is invalid.");
        }
    }

    @Override
    public final boolean onTouchDown(MotionEvent event) {
        // The base handler always runs first; its result is returned only when the scale handler
        // does not claim the touch.
        boolean hasGesture = super.onTouchDown(event);

        // The scale handler only gets the touch when no button is of type 1.
        boolean hasButton = false;
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.valueAt(i).activeSide == 1) {
                hasButton = true;
                break;
            }
        }
        if (!hasButton && getScaleHandler().handleTouchDown(event)) {
            return true;
        }

        return hasGesture;
    }

    @Override
    public final boolean onTouchMove(MotionEvent event) {
        boolean hasGesture = super.onTouchMove(event);
        // Unlike onTouchDown, moves reach the scale handler whatever the buttons' sides are.
        if (getScaleHandler().handleTouchMove(event)) {
            return true;
        }
        return hasGesture;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        // Double taps and scale gestures go straight to the scale handler; onDoubleTap and onScale
        // report handled regardless of its result.
        getScaleHandler().onDoubleTap(event);
        return true;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        getScaleHandler().onScale(detector);
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return getScaleHandler().onScaleBegin(detector);
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        getScaleHandler().onScaleEnd(detector);
    }

    public final IxlaNorController getScaleHandler() {
        // Element 11 must be a IxlaNorController or this cast fails.
        return (IxlaNorController) elements.get(11);
    }

    public final void cycleFlashState() {
        int flags = flashMode;
        if (flags == 0) {
            // Switching flash mode doesn't make sense when there is no flash mode.
            throw new IllegalStateException("Unable to switch the flash state - no flash state is available.");
        }

        boolean autoFlash = (flags & 1) == 1;
        boolean onFlash = (flags & 2) == 2;
        boolean offFlash = (flags & 4) == 4;
        Button2 flashButton = getButton(9);
        int state = flashButton.selectedIndex;
        // The cycle order is auto, off, on, then back to auto, limited to the available states.
        ArrayList<Integer> states = new ArrayList<>();
        if (autoFlash) {
            states.add(3);
        }
        if (offFlash) {
            states.add(2);
        }
        if (onFlash) {
            states.add(1);
        }
        int currentStateIndex = states.indexOf(state);
        if (currentStateIndex == -1) {
            throw new RuntimeException("Current flash state has to be available.");
        }
        // Example: flags 7 and index 2 (off) sit at position 1 of [3, 2, 1], so the next index is
        // 1 (on); from on, position 2 wraps to 0, which is auto.
        int newStateIndex = (currentStateIndex + 1) < states.size() ? currentStateIndex + 1 : 0;
        flashButton.selectedIndex = states.get(newStateIndex);
    }

    /** Synchronizes the flash state of the button. */
    public final void setFlashState(int flashMode) {
        Button2 flashButton = getButton(9);
        this.flashMode = flashMode;
        // flashMode is stored before this early return, so a later cycleFlashState will throw.
        if (flashMode == 0) {
            // Don't display flash button when flash is not available.
            flashButton.enabled = false;
            return;
        } else {
            // Display flash button when flash is available.
            flashButton.enabled = true;
        }

        boolean autoFlash = (flashMode & 1) == 1;
        boolean onFlash = (flashMode & 2) == 2;
        boolean offFlash = (flashMode & 4) == 4;
        int state = flashButton.selectedIndex;
        // The current state stays while it is available; otherwise another available one is taken.
        if (state == 3) {
            if (!autoFlash) {
                if (onFlash) {
                    flashButton.selectedIndex = 1;
                } else if (offFlash) {
                    flashButton.selectedIndex = 2;
                } else {
                    // Reached when the mask has none of the bits 1, 2 and 4, for example 8.
                    throw new IllegalArgumentException("Available flash states: '" + flashMode
                            + "' are not valid.");
                }
            }
        } else if (state == 1) {
            if (!onFlash) {
                if (offFlash) {
                    flashButton.selectedIndex = 2;
                } else if (autoFlash) {
                    flashButton.selectedIndex = 3;
                } else {
                    throw new IllegalArgumentException("Available flash states: '" + flashMode
                            + "' are not valid.");
                }
            }
        } else if (state == 2) {
            if (!offFlash) {
                if (onFlash) {
                    flashButton.selectedIndex = 1;
                } else if (autoFlash) {
                    flashButton.selectedIndex = 3;
                } else {
                    throw new IllegalArgumentException("Available flash states: '" + flashMode
                            + "' are not valid.");
                }
            }
        } else {
            throw new RuntimeException("Camera flash state '" + state + "' is invalid.");
        }

        // Counts the available states, so masks 3, 5, 6 and 7 keep the button enabled while 1, 2
        // and 4 disable it.
        if ((autoFlash ? 1 : 0) + (onFlash ? 1 : 0) + (offFlash ? 1 : 0) == 1) {
            // With a single flash state there is nothing to switch to.
            flashButton.enabled = false;
        } else {
            flashButton.enabled = true;
        }
    }

    @Override
    public final boolean releaseTouch() {
        boolean result = super.releaseTouch();
        // The scale handler's interaction state is reset to 0 on every release, after the base
        // release; a true result from it overrides the base result.
        if (getScaleHandler().setInteractionState(0)) {
            return true;
        }
        return result;
    }

    public FlashControl(DeviceInfo deviceInfo, Renderer renderer) {
        super(deviceInfo, renderer);
    }
}
