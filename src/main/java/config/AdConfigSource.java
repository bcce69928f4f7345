/*
 * Ad config source whose inherited getEntry just returns getConfig.
 */
package config;

import app.remoteconfig.RemoteAssetStore;

public interface AdConfigSource extends RemoteAssetStore<AdConfig> {

    AdConfig getConfig();

    @Override
    default AdConfig getEntry() {
        return getConfig();
    }

    void refreshConfig();
}
