// Stand-in for the Mobile Ads SDK's video options.
package adcore;

public final class VideoSettings {
    public VideoSettings(Builder builder) {
    }

    public static final class Builder {
    }
}
