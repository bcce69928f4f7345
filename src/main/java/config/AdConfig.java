/*
 * Immutable ad configuration. It passes the country code, settings and asset list to RemoteConfig
 * and adds five final flags for promo visibility and camera preview, each set once in the
 * constructor.
 */
package config;

import app.remoteconfig.RemoteConfig;

public final class AdConfig extends RemoteConfig {
    public final boolean cameraPreviewEnabled;
    public final boolean showCameraClashGalleryPromo;
    public final boolean showCameraClashPromo;
    public final boolean showJellifyGalleryPromo;
    public final boolean showJellifyPromo;

    /**
     * The argument order differs from the field order. All five flags are plain booleans, so
     * swapping two of them at a call site still compiles.
     */
    public AdConfig(String countryCode, ConfigurationSettings settings, RemoteAsset[] assets, boolean showCameraClashPromo, boolean showCameraClashGalleryPromo, boolean showJellifyPromo, boolean showJellifyGalleryPromo, boolean cameraPreviewEnabled) {
        super(countryCode, settings, assets);
        this.showCameraClashPromo = showCameraClashPromo;
        this.showCameraClashGalleryPromo = showCameraClashGalleryPromo;
        this.showJellifyPromo = showJellifyPromo;
        this.showJellifyGalleryPromo = showJellifyGalleryPromo;
        this.cameraPreviewEnabled = cameraPreviewEnabled;
    }
}
