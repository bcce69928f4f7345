/*
 * Rejects a null surface holder with an IllegalArgumentException and otherwise does nothing.
 */
package ui.dialog;

import android.view.SurfaceHolder;

/**
 * This class implements {@link SurfaceHolderCallback} interface.
 */
public final class SurfaceHolderChecker implements SurfaceHolderCallback {

    /**
     * {@inheritDoc}
     */
    @Override
    public void checkSurfaceHolder(SurfaceHolder portraitModeControlsView) {
        // A non-null holder passes with no further check of its surface.
        if (portraitModeControlsView == null) {
            throw new IllegalArgumentException("Surface holder cannot be null.");
        }
    }
}
