package app.di;

import app.remoteconfig.RemoteConfig;

import config.AdConfig;

/**
 * State filter for the Jellify promo.
 */
public final class GalleryPromoFilter implements app.promo.PromoConfig.Filter {

    /**
     * Reads the primary Jellify promo flag.
     * @param remoteConfigSnapshot Remote configuration snapshot for state checks.
     * @return the primary Jellify promo flag.
     */
    @Override
    public final boolean isPrimaryPromoEnabled(RemoteConfig remoteConfigSnapshot) {
        // The cast assumes the snapshot is always an AdConfig; any other RemoteConfig
        // throws ClassCastException.
        return ((AdConfig) remoteConfigSnapshot).showJellifyPromo;
    }

    /**
     * Reads the secondary Jellify promo flag.
     * @param remoteConfigSnapshot Remote configuration snapshot for state checks.
     * @return the secondary Jellify promo flag.
     */
    @Override
    public final boolean isSecondaryPromoEnabled(RemoteConfig remoteConfigSnapshot) {
        // The same cast rule applies, and a null snapshot throws NullPointerException.
        return ((AdConfig) remoteConfigSnapshot).showJellifyGalleryPromo;
    }
}
