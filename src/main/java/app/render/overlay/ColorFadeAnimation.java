package app.render.overlay;

import app.ads.overlay.OverlayHelper;

import app.gl.Renderer;

import render.scene.BaseSceneNode;

import geometry.Mesh;

/**
 * An overly scene element which makes the color fade.
 */
public final class ColorFadeAnimation extends BaseSceneNode<Mesh, Renderer<Mesh>> {

    /**
     * The current color.
     */
    public final float[] currentColor = new float[]{0, 0, 0, 1};

    /**
     * The amount of the transition (a color rate per second).
     */
    public final float[] colorRatePerSecond = new float[4];

    /**
     * Time remaining until color animation stops.
     */
    public int remainingTimeMs;

    /**
     * Indicates whether the animation is running.
     */
    public boolean isRunning;

    /**
     * Aux object used to avoid repeated allocations.
     */
    public final float[] frameDelta = new float[4];

    public ColorFadeAnimation() {
        visible = false;
    }

    public final void startColorTransition(float[] color, float[] targetColor) {
        if (targetColor == null) {
            throw new IllegalArgumentException("targetColor cannot be null.");
        }
        if (targetColor.length != 4) {
            throw new IllegalArgumentException("targetColor length cannot has to be 4.");
        }

        // Fixed duration of every transition; it is set before the color checks, so a rejected
        // color still resets the remaining time.
        remainingTimeMs = 650;

        if (color == null) {
            throw new IllegalArgumentException("color cannot be null.");
        }
        if (color.length != 4) {
            throw new IllegalArgumentException("color length cannot has to be 4.");
        }

        System.arraycopy(color, 0, currentColor, 0, 4);
        // Cleared while the rate is recomputed and set again at the end, so a failure in between
        // leaves the animation stopped.
        isRunning = false;
        // With 650 ms this is 0.65 s, so the rate is the per-channel difference divided by 0.65; a
        // red change from 0 to 1 gives about 1.54 per second.
        float transitionDuration = (float)(remainingTimeMs) / (float)1000;
        OverlayHelper.subtract(targetColor, currentColor, colorRatePerSecond);
        OverlayHelper.scale(colorRatePerSecond, 1 / transitionDuration, colorRatePerSecond);
        isRunning = true;
    }

    /**
     * timeElapsed is in milliseconds. Returns true only when the color changed this call, false
     * while hidden or stopped.
     */
    public final boolean advance(long timeElapsed) {
        if (timeElapsed < 0) {
            throw new IllegalArgumentException("timeElapsed cannot be lower than zero");
        }
        if (!visible || !isRunning) {
            return false;
        }

        // Never advance beyond the remaining animation time.
        timeElapsed = (timeElapsed >= remainingTimeMs) ? remainingTimeMs : timeElapsed;
        // Per-frame change is rate times elapsed seconds; 100 ms at a rate of 1.54 adds about
        // 0.154 to the channel.
        OverlayHelper.scale(colorRatePerSecond, (float)(timeElapsed) / (float)1000, frameDelta);
        OverlayHelper.add(currentColor, frameDelta, currentColor);
        remainingTimeMs -= timeElapsed;
        if (remainingTimeMs == 0) {
            isRunning = false;
        }
        return true;
    }
}
