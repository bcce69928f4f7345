/*
 * Keeps a two-bit camera availability mask and a switch button whose selectedIndex is 1 for front
 * and 2 for back; subclasses pick the button through getSwitchState. setSwitchFlags stores the
 * mask and moves the button off an unavailable camera, applySwitchMode toggles to the other camera
 * when it is available, and readSwitchState reports the current side. Any other button index
 * throws.
 */
package app.camera.ui;

import app.device.DeviceInfo;

import app.gl.Renderer;

import overlay.Button2;
import overlay.ElementManager;

import render.Unprojector;

public abstract class CameraSwitchControlBase extends ElementManager<Unprojector> {
    // Bit 1: front camera available, bit 2: back camera available.
    public int switchMode = 3;

    /**
     * Returns the selected index unchanged; it only checks that it is 1 or 2.
     */
    public final int readSwitchState() {
        Button2 switchButton = getSwitchState();
        int state = switchButton.selectedIndex;
        if (state == 1) {
            return 1;
        } else if (state == 2) {
            return 2;
        } else {
            throw new RuntimeException("Camera switch button state '" + state + "' is invalid.");
        }
    }

    /**
     * Example: mask 3 and index 1 gives index 2; mask 1 and index 1 leaves index 1, since back is
     * unavailable.
     */
    public final void applySwitchMode() {
        int flags = this.switchMode;
        boolean front = (flags & 1) == 1;
        boolean back = (flags & 2) == 2;
        Button2 switchButton = getSwitchState();
        int state = switchButton.selectedIndex;
        if (state == 1) {
            // Switch to back only when it is available.
            if (back) {
                switchButton.selectedIndex = 2;
            }
        } else if (state == 2) {
            // Switch to front only when it is available.
            if (front) {
                switchButton.selectedIndex = 1;
            }
        } else {
            throw new RuntimeException("Camera switch button state '" + state + "' is invalid.");
        }
    }

    public abstract Button2 getSwitchState();

    /** Synchronizes the possible switch states with the display. */
    public final void setSwitchFlags(int switchFlags) {
        boolean front = (switchFlags & 1) == 1;
        boolean back = (switchFlags & 2) == 2;
        this.switchMode = switchFlags;
        // An empty mask is treated as front only, so the button always lands on a side;
        // setSwitchFlags(0) stores 1 and moves index 2 to 1.
        if (!front && !back) {
            front = true;
            this.switchMode = switchFlags | 1;
        }

        Button2 switchButton = getSwitchState();
        int state = switchButton.selectedIndex;
        if (state == 2) {
            if (!back) {
                switchButton.selectedIndex = 1;
            }
        } else if (state == 1) {
            // Example: flags 2 with index 1 has front false, so the index moves to 2 and the
            // button is then disabled below.
            if (!front) {
                switchButton.selectedIndex = 2;
            }
        } else {
            throw new RuntimeException("Camera switch button state '" + state + "' is invalid.");
        }

        // The switch button is only enabled when both cameras are available.
        if (back && front) {
            switchButton.enabled = true;
        } else {
            switchButton.enabled = false;
        }
    }

    public CameraSwitchControlBase(DeviceInfo deviceInfo, Renderer renderer) {
        super(deviceInfo, renderer);
    }
}
