package overlay;

import geometry.Mesh;
import app.gl.TexturedRenderer;
import geometry.EllipseMath;

/**
 * A basic image model which is a wrapper for the graphics renderer.
 */
public class ImageElement extends Element2<Mesh, TexturedRenderer> {


    /**
     * Defines whether we should spin.
     */
    public boolean spinning = false;

    /**
     * Defines the spin angle threshold.
     */
    public float spinThreshold = 30.0f;

    /**
     * Represents the total elapsed spin since the start of the spinning.
     */
    public long elapsedSpin = 0;

    /**
     * Defines if the element is allowed to spin.
     */
    public final boolean spinAllowed;

    /**
     * Initializes a new instance of the image model class.
     *
     * @param index       The index of the model.
     * @param spinAllowed Whether the element is allowed to spin.
     */
    public ImageElement(int index, boolean spinAllowed) {
        super(index);
        this.spinAllowed = spinAllowed;

        this.setScale(0.0f, 0.0f, 0.0f);
    }

    @Override
    public final boolean update(long timeElapsed) {
        // Without spin it behaves as a plain Element2 and runs the target-angle animation.
        if (!spinAllowed) {
            return super.update(timeElapsed);
        }

        if (timeElapsed < 0) {
            throw new IllegalArgumentException("timeElapsed cannot be lower than zero");
        }

        if (this.geometryVisible && spinning) {
            this.elapsedSpin += timeElapsed;

            // Spin advances in fixed jumps. At 250 degrees per second the 30 degree threshold is
            // reached after 120 ms; then the z angle drops by 30 and the timer restarts,
            // discarding any leftover time.
            float stride = (float) this.elapsedSpin / 1000.0f * this.rotationSpeeds[2];
            if (stride >= this.spinThreshold) {
                this.rotationAfter[2] = EllipseMath.normalizeAngle(this.rotationAfter[2] - this.spinThreshold);
                this.elapsedSpin = 0;
                return true;
            }

            return false;
        }

        return false;
    }

    /** {@inheritDoc} */
    @Override
    public final int getHeight() {
        return this.graphics.getHeight();
    }

    /** {@inheritDoc} */
    @Override
    public final int getWidth2() {
        return this.graphics.getWidth();
    }
}
