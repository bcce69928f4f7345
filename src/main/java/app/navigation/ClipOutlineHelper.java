/*
 * Clips a NavigationView to a path. The constructor installs an outline provider that reports the
 * inherited outlinePath, and applyClipping chooses between outline clipping and a plain redraw
 * according to the inherited forceCompatClipping flag.
 */
package app.navigation;

import android.graphics.Outline;
import android.graphics.Path;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.navigation.NavigationView;

public final class ClipOutlineHelper extends Renderable {

    public ClipOutlineHelper(NavigationView view) {
        setupOutlineProvider(view);
    }

    private void setupOutlineProvider(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outlineBuffer) {
                Path path = outlinePath;
                // An empty path leaves the buffer as it was passed in, so no path outline is set.
                if (!path.isEmpty()) {
                    outlineBuffer.setPath(path);
                }
            }
        });
    }

    @Override
    public final void applyClipping(NavigationView view) {
        // In compat mode outline clipping is switched off and the whole view is redrawn; otherwise
        // invalidateOutline makes the view query getOutline again.
        view.setClipToOutline(!forceCompatClipping);
        if (forceCompatClipping) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    @Override
    public final boolean isClipEnabled() {
        return forceCompatClipping;
    }
}
