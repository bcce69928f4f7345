// Stand-in for the Mobile Ads SDK's global settings: initialization completes at once.
package client;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.Ag;

import java.util.ArrayList;
import java.util.List;

import adcore.TestDeviceConfig;
import initialization.InitListener;

/**
 * startInitialization marks the SDK initialized and clears pending listeners without calling them,
 * unlike the real SDK, which tells them when set-up ends; the settings service ignores all calls.
 */
public final class MobileAdsSettingManager {
    private static final MobileAdsSettingManager INSTANCE = new MobileAdsSettingManager();

    public final Object settingsLock = new Object();
    public final Object initLock = new Object();
    public final List<InitListener> pendingListeners = new ArrayList<>();
    public TestDeviceConfig testDeviceConfig = new TestDeviceConfig(new ArrayList<>());
    public SettingsService settingsService;
    public boolean initializing;
    public boolean initialized;

    public static MobileAdsSettingManager getInstance() {
        return INSTANCE;
    }

    public boolean getInitializationStatus() {
        synchronized (initLock) {
            return initialized;
        }
    }

    public void ensureSettingsService(Context context) {
        if (settingsService == null) {
            settingsService = new SettingsService();
        }
    }

    public void startInitialization() {
        synchronized (initLock) {
            initializing = false;
            initialized = true;
            pendingListeners.clear();
        }
    }

    /** The settings service that the SDK talks to. */
    public static final class SettingsService {
        public void setInitializationListener(InitializationRelay listener) throws RemoteException {
        }

        public void setAdapterCreator(Ag creator) throws RemoteException {
        }
    }
}
