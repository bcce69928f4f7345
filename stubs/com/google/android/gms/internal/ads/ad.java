// Stand-in for the Mobile Ads SDK's native ad options.
package com.google.android.gms.internal.ads;

import client.VideoSettingsParcel;

public final class ad {
    public ad(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
            int adChoicesPlacement, VideoSettingsParcel videoOptions, boolean customMuteThisAd, int mediaAspectRatio,
            int swipeGestureDirection, boolean tapsAllowed, int unused) {
    }
}
