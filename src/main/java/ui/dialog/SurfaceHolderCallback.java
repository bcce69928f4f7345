package ui.dialog;

import android.view.SurfaceHolder;

/**
 * An interface that defines a method for checking a surface holder.
 */
public interface SurfaceHolderCallback {
    /**
     * Checks the surface holder. Throws exceptions if the holder is null.
     *
     * @param surfaceHolder The surface holder to check
     * @throws IllegalArgumentException If the surfaceHolder is null
     */
    void checkSurfaceHolder(SurfaceHolder surfaceHolder);
}
