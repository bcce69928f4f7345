/*
 * Holds static lookup tables keyed by the names AdsFacadeImpl reads from remote configuration: ad
 * unit strings, banner int entries and native ViewOptions. A configured name has effect only if it
 * is present in the table the facade consults for it.
 */
package app.ads2;

import app.photo.control.ViewOptions;

import java.util.HashMap;

public final class AdsIdentifiers {
    /**
     * Each table is filled by an anonymous HashMap subclass's instance initializer when the class
     * loads, and it stays a public, mutable map shared by every caller.
     */
    public static final HashMap<String, String> adUnitIds = new HashMap<String, String>() {
        {
            put("banner_main_bottom", "<AD_UNIT_ID_BANNER_MAIN_BOTTOM>");
            put("banner_main_iab", "<AD_UNIT_ID_BANNER_MAIN_IAB>");
            put("banner_crop_top", "<AD_UNIT_ID_BANNER_CROP_TOP>");
            put("banner_photo_taking_top", "<AD_UNIT_ID_BANNER_PHOTO_TAKING_TOP>");
            put("banner_edit_top", "<AD_UNIT_ID_BANNER_EDIT_TOP>");
            put("banner_view", "<AD_UNIT_ID_BANNER_VIEW>");
            put("interstitial_view_primary", "<AD_UNIT_ID_INTERSTITIAL_VIEW_PRIMARY>");
            put("interstitial_view_medium", "<AD_UNIT_ID_INTERSTITIAL_VIEW_MEDIUM>");
            put("interstitial_view_high", "<AD_UNIT_ID_INTERSTITIAL_VIEW_HIGH>");
        }
    };

    static {
        HashMap<String, String> nativeAdUnitIds = new HashMap<String, String>() {
            {
                put("fan_main", "<FAN_PLACEMENT_ID_MAIN>");
                put("fan_main_nb", "<FAN_PLACEMENT_ID_MAIN_NB>");
            }
        };
    }

    /**
     * Holds the six banner keys only; the three interstitial keys of adUnitIds have no entry here.
     */
    public static final HashMap<String, Integer> bannerLayoutIds = new HashMap<String, Integer>() {
        {
            put("banner_main_bottom", 2131230801);
            put("banner_main_iab", 2131230808);
            put("banner_crop_top", 2131230787);
            put("banner_photo_taking_top", 2131230793);
            put("banner_edit_top", 2131230790);
            put("banner_view", 2131230798);
        }
    };

    public static final HashMap<String, ViewOptions> nativeAdTypes = new HashMap<String, ViewOptions>() {
        {
            // native_main_adv is the only key, and it is the name showNativeAd looks up.
            put("native_main_adv", new ViewOptions(0));
        }
    };
}
