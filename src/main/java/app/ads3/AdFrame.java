/*
 * A deprecated FrameLayout whose only constructor passes a null Context to its parent.
 */
package app.ads3;

import android.widget.FrameLayout;

@Deprecated
public final class AdFrame extends FrameLayout {
    protected AdFrame() {
        super(null);
    }
}
