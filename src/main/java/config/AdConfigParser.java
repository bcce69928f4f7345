/*
 * Maps one JSON response onto an AdConfig. It reads an optional country code, then banner,
 * interstitial and native ad entries from the required "adConfig" object, then an optional asset
 * list and the top-level promo and preview flags. The org.json getters throw JSONException when a
 * required key is missing or has the wrong type. parseEntry declares and passes that exception on,
 * so one bad entry fails the whole parse. The constructor only forwards dependencies to
 * RemoteAssetManager.
 */
package config;

import analytics.AnalyticsTracker;

import android.content.Context;

import app.device.LocationProvider;
import app.device.NetworkStatus;
import app.media.FileOperations;
import app.media.PreferenceStore;
import app.remoteconfig.ConfigurationDownloader;
import app.remoteconfig.RemoteAssetManager;
import app.remoteconfig.RemoteConfig.ConfigurationSettings;
import app.remoteconfig.RemoteConfig.RemoteAsset;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigParser extends RemoteAssetManager<AdConfig>
    implements AdConfigSource {
    @Override
    public final AdConfig parseEntry(JSONObject respJson) throws JSONException {
        // A missing key and an explicit JSON null both give a null country code. getString is
        // reached only for a present, non-null value.
        String countryCode = !respJson.isNull("countryCode") ? respJson.getString("countryCode") : null;

        JSONObject adConfigJson = respJson.getJSONObject("adConfig");

        // Both "banners" and "interstitials" are required arrays. An empty array gives a
        // zero-length model array, not an error.
        JSONArray bannerArr = adConfigJson.getJSONArray("banners");
        int size = bannerArr.length();
        ConfigurationSettings.TagEntry[] bannerModels = new ConfigurationSettings.TagEntry[size];

        for (int i = 0; i < size; i++) {
            JSONObject banner = bannerArr.getJSONObject(i);
            bannerModels[i] = new ConfigurationSettings.TagEntry(banner.getString("id"));
        }

        JSONArray interstitialArr = adConfigJson.getJSONArray("interstitials");
        int interstitialSize = interstitialArr.length();
        ConfigurationSettings.SamplingRate[] interstitialModels =
            new ConfigurationSettings.SamplingRate[interstitialSize];

        for (int i = 0; i < interstitialSize; i++) {
            JSONObject interstitial = interstitialArr.getJSONObject(i);
            if (interstitial.has("priority")) {
                int priority = interstitial.getInt("priority");
            }

            if (interstitial.has("type")) {
                String type = interstitial.getString("type");
            }

            // An interstitial without "exclusive" is treated as exclusive. "id" and "rate" are
            // required, and "rate" must read as an int.
            boolean exclusive = interstitial.optBoolean("exclusive", true);
            interstitialModels[i] = new ConfigurationSettings.SamplingRate(
                interstitial.getString("id"),
                interstitial.getInt("rate"),
                exclusive
            );
        }

        ConfigurationSettings.ConfigFlag[] nativeModels;
        // Native entries are optional. Without the "native" key the result is an empty array
        // rather than null, so the settings always get a non-null array.
        if (adConfigJson.has("native")) {
            JSONArray nativeArr = adConfigJson.getJSONArray("native");
            nativeModels = new ConfigurationSettings.ConfigFlag[nativeArr.length()];

            for (int i = 0; i < nativeArr.length(); i++) {
                JSONObject nativeObj = nativeArr.getJSONObject(i);
                String id = nativeObj.getString("id");
                // optString gives an empty string for a missing key, and the length check below
                // sends that to the all-sizes branch. For example, "ms" enables small and medium
                // but not large. "smlx" has four letters and enables all three. "xyz" passes the
                // length check and enables none.
                String detail = nativeObj.optString("detail");
                // "detail" holds up to three size letters (s, m, l); anything else enables all sizes.
                if (detail == null || detail.length() <= 0 || detail.length() > 3) {
                    nativeModels[i] = new ConfigurationSettings.ConfigFlag(id, true, true, true);
                } else {
                    boolean small = detail.contains("s");
                    boolean medium = detail.contains("m");
                    boolean large = detail.contains("l");
                    nativeModels[i] = new ConfigurationSettings.ConfigFlag(id, small, medium, large);
                }
            }
        } else {
            nativeModels = new ConfigurationSettings.ConfigFlag[0];
        }

        ConfigurationSettings settings = new ConfigurationSettings(
            bannerModels,
            interstitialModels,
            nativeModels
        );

        RemoteAsset[] assetsList;
        // Assets are optional, and a missing key gives an empty array. Each entry that is present
        // needs "id", "url" and an int "version".
        if (!respJson.has("assets")) {
            assetsList = new RemoteAsset[0];
        } else {
            JSONArray assetsArr = respJson.getJSONArray("assets");
            assetsList = new RemoteAsset[assetsArr.length()];

            for (int i = 0; i < assetsArr.length(); i++) {
                JSONObject asset = assetsArr.getJSONObject(i);
                String id = asset.getString("id");
                // A URL starting with "http:" becomes one starting with "https:". A URL already on
                // "https:" is unchanged because it does not contain "http:".
                String url = asset.getString("url");
                int version = asset.getInt("version");
                // Asset URLs are upgraded to HTTPS.
                assetsList[i] = new RemoteAsset(version, id, url.replace("http:", "https:"));
            }
        }

        // optBoolean defaults to false, so each promo stays off unless the response sets it to
        // true.
        boolean showCameraPromo = respJson.optBoolean("showCameraClashPromo");
        boolean showCameraGalleryPromo = respJson.optBoolean("showCameraClashGalleryPromo");
        boolean showJellifyPromo = respJson.optBoolean("showJellifyPromo");
        boolean showJellifyGalleryPromo = respJson.optBoolean("showJellifyGalleryPromo");
        boolean adFree = respJson.optBoolean("adFreeRewardEnabled");
        boolean watermark = respJson.optBoolean("watermarkRemovalRewardEnabled");
        // Camera preview defaults to enabled when the key is absent, the opposite of the promo
        // flags.
        boolean previewEnabled = respJson.optBoolean("cameraPreviewEnabled", true);

        return
            new AdConfig(
                countryCode,
                settings,
                assetsList,
                showCameraPromo,
                showCameraGalleryPromo,
                showJellifyPromo,
                showJellifyGalleryPromo,
                previewEnabled
            );
    }

    /**
     * All eight dependencies go straight to RemoteAssetManager in the same order, and none is kept
     * here.
     */
    public AdConfigParser(
        PreferenceStore session,
        Context context,
        LocationProvider storage,
        ConfigurationDownloader client,
        NetworkStatus info,
        AnalyticsTracker clock,
        Logger config,
        FileOperations jsonObjectLoader
    ) {
        super(session, context, storage, client, info, clock, config, jsonObjectLoader);
    }
}
