// Stand-in for the Mobile Ads SDK's parcelled video options.
package client;

import adcore.VideoSettings;

public final class VideoSettingsParcel {
    public final VideoSettings settings;

    public VideoSettingsParcel(VideoSettings settings) {
        this.settings = settings;
    }
}
