/*
 * Holds one FeatureKey named app_set_id and an array whose only element is that key.
 */
package app.parcel.model;

import services.FeatureKey;

public final class AppSetIdKeys {
    public static final FeatureKey appSetIdKey = new FeatureKey("app_set_id");
    public static final FeatureKey[] allKeys;

    static {
        allKeys = new FeatureKey[]{appSetIdKey};
    }
}
