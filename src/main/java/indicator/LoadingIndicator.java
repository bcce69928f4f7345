package indicator;

import overlay.ImageElement;

/**
 * The spinning loading indicator image; the panels that show it lay it out under id 1.
 */
public final class LoadingIndicator extends ImageElement {
    public LoadingIndicator() {
        super(1, true);
        // Set after super, so it overrides what the base constructor set.
        this.spinning = true;
    }
}
