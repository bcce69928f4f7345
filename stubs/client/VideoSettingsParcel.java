// Stand-in for the Mobile Ads SDK's parcelled video options.
package client;

import adcore.VideoSettings;

public final class VideoSettingsParcel {
    public VideoSettingsParcel(VideoSettings settings) {
    }
}
