package config;

import app.remoteconfig.RemoteAssetStore;
import app.remoteconfig.RemoteConfig;

/**
 * Lets callers get the typed AdConfig while generic RemoteAssetStore code still works.
 */
public interface AdConfigSource extends RemoteAssetStore {

    AdConfig getConfig();

    @Override
    default RemoteConfig getEntry() {
        return getConfig();
    }

    void refreshConfig();
}
