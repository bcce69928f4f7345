// Stand-in for the Mobile Ads SDK's service container: the helpers that ad overlays use.
package core;

import app.ads.overlay.OverlayLauncher;
import app.tasks.MainThreadHub;

public final class AppContainer {
    public static final AppContainer core = new AppContainer();

    public final MainThreadHub mainThread = new MainThreadHub();
    public final OverlayLauncher launcher = new OverlayLauncher();
}
