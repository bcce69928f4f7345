package providers;

import android.content.Context;
import android.os.Build;

import app.device.LegacyNetworkStatus;
import app.device.ModernNetworkStatus;
import app.media.ConfigPreferences;

import javax.inject.Provider;

import license.LicenseManager;

/**
 * Builds the object that its key names from the application context: 9 the preferences, 10 the
 * network status, 11 the licence manager.
 */
public final class KeyedProvider implements Provider {
    public final Object module;
    public final int key;
    public final Provider<Context> contextProvider;

    public KeyedProvider(Object module, int key, Provider<Context> contextProvider) {
        this.module = module;
        this.key = key;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // The context is fetched for every key before the module check.
        Context context = contextProvider.get();
        // Fails fast on a null module.
        module.getClass();
        switch (key) {
            case 9:
                return new ConfigPreferences(context);
            case 10:
                // The restrict-background status of the modern check needs API 24.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? new ModernNetworkStatus(context) : new LegacyNetworkStatus(context);
            // Every key other than 9 and 10 builds the licence manager.
            default:
                return new LicenseManager(context);
        }
    }
}
