package app.di;

import app.remoteconfig.RemoteConfig;

import config.AdConfig;

/**
 * Camera Clash promo state filter implementation.
 */
public final class CameraPromoFilter implements app.promo.PromoConfig.Filter {

    /**
     * Reads the primary "Camera Clash" promo flag.
     * @param remoteConfigSnapshot Remote configuration snapshot for state checks.
     * @return the primary "Camera Clash" promo flag.
     */
    @Override
    public final boolean isPrimaryPromoEnabled(RemoteConfig remoteConfigSnapshot) {
        // The snapshot must be an AdConfig, or the cast throws ClassCastException.
        return ((AdConfig) remoteConfigSnapshot).showCameraClashPromo;
    }

    /**
     * Reads the secondary "Camera Clash" promo flag.
     * @param remoteConfigSnapshot Remote configuration snapshot for state checks.
     * @return the secondary "Camera Clash" promo flag.
     */
    @Override
    public final boolean isSecondaryPromoEnabled(RemoteConfig remoteConfigSnapshot) {
        // The cast applies here too, and a null snapshot throws NullPointerException.
        return ((AdConfig) remoteConfigSnapshot).showCameraClashGalleryPromo;
    }
}
