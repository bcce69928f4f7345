package overlay;

import geometry.BaseElement;
import app.gl.Renderer;
import render.scene.BaseSceneNode;
import render.scene.SceneNode;
import geometry.EllipseMath;

/**
 * Represents a simple model in the 3D scene
 * which can be rotated.
 */
public abstract class Element2<TGeometry extends BaseElement, TGraphics extends Renderer<TGeometry>> extends BaseSceneNode<TGeometry, TGraphics> implements SceneNode {
    /**
     * The index of the element.
     */
    public final int index;

    /**
     * Layout state that ElementManager fills: the depth the element is unprojected at (the same
     * 0.1 as touches), its centre and size on screen in pixels, and the world position of its
     * centre and top-left corner.
     */
    public float depth = 0.1f;
    public final int[] screenPosition = new int[2];
    public final int[] screenSize = new int[2];
    public final float[] worldPosition = new float[4];
    public final float[] cornerPosition = new float[4];

    /**
     * Whether layout moves the element to its screen position (plus positionOffset), turns it with
     * the orientation and scales it to its screen size.
     */
    public boolean autoPosition = true;
    public final float[] positionOffset = new float[2];
    public boolean autoRotate = true;
    public boolean autoScale = true;

    /**
     * Defines if we are currently undergoing an animation.
     */
    public boolean animating = false;

    /**
     * Stores the target rotation of each axis.
     */
    public final float[] targetAngles = new float[3];

    /**
     * The degree for each rotation at every second.
     */
    public final float[] rotationSpeeds = new float[]{Element2.defaultDegreesPerSecond, Element2.defaultDegreesPerSecond, Element2.defaultDegreesPerSecond}; /*250 on each axis by default*/

    /**
     * Defines whether we are allowed to move on the X axis.
     */
    public final boolean allowX;

    /**
     * Defines whether we are allowed to move on the Y axis.
     */
    public final boolean allowY;

    /**
     * Defines whether we are allowed to move on the Z axis.
     */
    public boolean allowZ;

    /**
     * Scratch buffer.
     */
    public final float[] scratchFloats;

    /**
     * Scratch buffer.
     */
    public final int[] scratchInts;

    /**
     * Scratch buffer.
     */
    public final float[] scratchFloatsTwo;

    /**
     * Scratch buffer.
     */
    public final int[] scratchIntsTwo;

    /**
     * Epsilon value.
     */
    public final float epsilon;

    /**
     * The height of the element in pixels.
     */
    public abstract int getHeight();

    /**
     * The width of the element in pixels.
     */
    public abstract int getWidth2();

    /**
     * Scratch buffer.
     */
    public final float[] scratchPair;

    /**
     * Instantiates a new instance of the basic model class.
     *
     * @param index The index of the model.
     */
    public Element2(int index) {
        // allowX and allowY are final and always true; only allowZ can change after construction.
        this.allowX = true;
        this.allowY = true;
        this.allowZ = true;
        this.scratchFloats = new float[4];
        this.scratchInts = new int[2];
        this.scratchFloatsTwo = new float[4];
        this.scratchIntsTwo = new int[2];
        this.epsilon = 0.001f;
        this.scratchPair = new float[2];
        this.index = index;
    }

    /**
     * Updates the rotation of last layout.
     *
     * @param timeElapsed The time elapsed since the last update call.
     * @return {@code true} if a rotation is active, otherwise {@code false}.
     */
    public boolean update(long timeElapsed) {
        // Negative time is rejected before the animating check, so it throws even when nothing is
        // animating.
        if (timeElapsed < 0L) {
            throw new IllegalArgumentException("timeElapsed cannot be lower than zero");
        }

        if (!animating) {
            return false;
        }

        // If we are in the middle of a rotation, perform the rotation in the corresponding axis.
        if (animating) {
            // The && short-circuits. Axis 1 only advances once axis 0 reports it reached its
            // target, and axis 2 only once axis 1 has, so the axes settle one after another.
            if (this.advanceAngle(0, timeElapsed)
                    && this.advanceAngle(1, timeElapsed)
                    && this.advanceAngle(2, timeElapsed)) {
                animating = false;
            }
        }

        // Also returns true on the call that finishes the animation.
        return true;
    }

    // Advances a single angle to the target.
    public final boolean advanceAngle(int index, long timeElapsed) {
        // Step size in degrees. For example, 16 ms at 250 degrees per second gives 0.016 * 250 = 4
        // degrees.
        float z = timeElapsed / 1000f * this.rotationSpeeds[index];
        float startPosition = EllipseMath.normalizeAngle(this.rotationAfter[index]);
        float targetPosition = EllipseMath.normalizeAngle(this.targetAngles[index]);
        float clockwiseDistance = EllipseMath.normalizeAngle(targetPosition - startPosition);
        // The counterclockwise distance is the complement to 360, so the shorter direction is
        // chosen: a clockwise distance of 20 means 340 the other way. A tie at 180 goes
        // counterclockwise.
        float counterClockwiseDistance = 360.0f - clockwiseDistance;

        // If the clockwise distance is smaller, rotate clockwise.
        // Otherwise rotate the other way.
        if (clockwiseDistance < counterClockwiseDistance) {
            // If the remaining distance is within this step, snap to the target.
            // Otherwise, add the step z (clockwise).
            if (clockwiseDistance <= z) {
                this.rotationAfter[index] = targetPosition;
                return true;
            } else {
                // The result is not normalized here; the next call normalizes it before comparing.
                this.rotationAfter[index] = startPosition + z;
                return false;
            }
        } else {
            // If the remaining distance is within this step, snap to the target.
            // Otherwise, subtract the step from startPosition.
            if (counterClockwiseDistance <= z) {
                this.rotationAfter[index] = targetPosition;
                return true;
            } else {
                this.rotationAfter[index] = startPosition - z;
                return false;
            }
        }
    }

    /**
     * Seeds rotationSpeeds on all three axes.
     */
    public static final float defaultDegreesPerSecond = 250;
}
