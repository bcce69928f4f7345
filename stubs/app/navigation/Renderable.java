// Stand-in for Material's shape clipping delegate: the outline path and whether clipping falls back
// to a redraw.
package app.navigation;

import android.graphics.Path;

import com.google.android.material.navigation.NavigationView;

public abstract class Renderable {
    public final Path outlinePath = new Path();
    public boolean forceCompatClipping;

    public abstract void applyClipping(NavigationView view);

    public abstract boolean isClipEnabled();
}
