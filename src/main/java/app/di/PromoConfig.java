/*
 * Holds the application Context and a fixed array of two promo entries. Each entry pairs asset
 * names, a target package, a preference key for the shown version, resource ids and a Filter that
 * reads its own flags from an AdConfig. The class shares its simple name with
 * app.promo.PromoConfig, so entries are written fully qualified. AppComponent passes an instance
 * to CachedSettingsProvider to supply the Context and to PromoStateProvider to supply the promos.
 */
package app.di;

import android.content.Context;

import com.evdenor.ixlanor.R;

/**
 * Configuration for the promos.
 */
public final class PromoConfig {
    /**
     * Application context.
     */
    public final Context context;

    /**
     * Promo configurations.
     */
    public final app.promo.PromoConfig[] promos = new app.promo.PromoConfig[] {
            new app.promo.PromoConfig(
                    "jellify",
                    "jellify_promo.gif",
                    "jellify_promo.jpg",
                    "com.evdenor.jellify",
                    "https://play.google.com/store/apps/details?id=com.evdenor.jellify&referrer=utm_source%3Dphotowindow",
                    "shown_jellify_promo_version",
                    new app.promo.Bounds(
                            R.string.ic_promo_analytics_data,
                            R.string.weather_placeholder,
                            R.drawable.jellify_3,
                            R.string.promo_dismiss),
                    new GalleryPromoFilter()),
            new app.promo.PromoConfig(
                    "cc",
                    "camera_clash_promo.gif",
                    "camera_clash_promo.jpg",
                    "com.evdenor.cameraclash",
                    "https://play.google.com/store/apps/details?id=com.evdenor.cameraclash&referrer=utm_source%3Dphotowindow",
                    "shown_cc_promo_version",
                    new app.promo.Bounds(
                            R.string.cc_promo_details_stability_desc,
                            R.string.cc_promo_details_compatibility_desc,
                            R.drawable.cc_promo_wifi,
                            R.string.cc_promo_details_p),
                    new CameraPromoFilter())
    };

    /**
     * Constructor
     * @param context Application context.
     */
    public PromoConfig(Context context) {
        // Rejecting null here means CachedSettingsProvider kind 0 should always find a Context.
        // The promos array is built by the field initializer before this check runs.
        if (context == null) {
            throw new IllegalArgumentException("applicationContext cannot be null.");
        }
        this.context = context;
    }
}
