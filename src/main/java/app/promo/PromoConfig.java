package app.promo;

import app.remoteconfig.RemoteConfig;

/**
 * One promoted app: its id, the remote asset names of its GIF and its picture, its package and
 * store link, the preference that records it, the dialog texts and picture, and the remote config
 * filter that turns it on.
 */
public final class PromoConfig {
    public final String id;
    public final String gifName;
    public final String imageName;
    public final String packageName;
    public final String url;
    public final String preferenceKey;
    /**
     * PromoDialog.show uses dialogSpec.bottom as the resource of the dialog's title.
     */
    public final Bounds dialogSpec;
    public final Filter filter;

    public PromoConfig(String id, String gifName, String imageName, String packageName, String url, String preferenceKey, Bounds dialogSpec, Filter filter) {
        this.id = id;
        this.gifName = gifName;
        this.imageName = imageName;
        this.packageName = packageName;
        this.url = url;
        this.preferenceKey = preferenceKey;
        this.dialogSpec = dialogSpec;
        this.filter = filter;
    }

    /**
     * Reads from the remote config whether the promo is on: the primary promo stands behind the
     * editor's promo badge, the secondary one is the gallery's GIF tile.
     */
    public interface Filter {
        /**
         * PromoDialog reads the config once per lookup and asks the promos in array order, so the
         * first promo that answers true wins.
         */
        boolean isPrimaryPromoEnabled(RemoteConfig remoteConfigSnapshot);

        boolean isSecondaryPromoEnabled(RemoteConfig remoteConfigSnapshot);
    }
}
