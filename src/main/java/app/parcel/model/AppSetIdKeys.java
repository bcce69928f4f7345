package app.parcel.model;

import feature.ApiFeature;

public final class AppSetIdKeys {
    /**
     * Only this key is listed in allKeys.
     */
    public static final ApiFeature appSetIdKey = new ApiFeature("app_set_id");
    public static final ApiFeature[] allKeys;

    static {
        allKeys = new ApiFeature[]{appSetIdKey};
    }
}
