package bounds;

import android.graphics.Rect;

/**
 * The rectangle that a window takes on the screen, in pixels.
 */
public final class WindowBounds {
    public final Rect bounds;

    public WindowBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public Rect getBounds() {
        // A copy: changing the returned rectangle leaves these bounds as they are.
        return new Rect(bounds);
    }
}
