package app.ads.overlay;

/**
 * A module object whose type picks what it stands for where it is handed on.
 */
public final class FrameRateLimiter {
    /**
     * Fixed at construction; this class never reads it.
     */
    public final int type;

    public FrameRateLimiter(int type) {
        this.type = type;
    }
}
