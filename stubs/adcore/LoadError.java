// Stand-in for the Mobile Ads SDK's load error.
package adcore;

public final class LoadError {
    /**
     * Drops both; the SDK's error keeps them.
     */
    public LoadError(int code, String message) {
    }
}
