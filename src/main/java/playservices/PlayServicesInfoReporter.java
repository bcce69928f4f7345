/*
 * Looks up the Play services package through the package manager and wraps the result in a
 * PlayServicesInfo. reportInfo takes such a result and logs an analytics event only when the
 * version differs from the one stored in preferences under KEY. That stored value is the only
 * state shared across calls.
 */
package playservices;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import analytics.AnalyticsTracker;

import app.media.PreferenceStore;

/**
 * Reads the Play services package from the package manager and reports its version to analytics
 * once per change.
 */
public final class PlayServicesInfoReporter {
    public static final String PACKAGE = "com.google.android.gms";
    public static final String KEY = "play_services_version";

    public final Context context;
    public final PreferenceStore preferences;
    public final AnalyticsTracker analyticsTracker;

    public PlayServicesInfoReporter(Context context, PreferenceStore preferences, AnalyticsTracker analyticsTracker) {
        if (context == null || preferences == null || analyticsTracker == null) {
            throw new IllegalArgumentException("context, preferences and analyticsTracker cannot be null.");
        }
        this.context = context;
        this.preferences = preferences;
        this.analyticsTracker = analyticsTracker;
    }

    public PlayServicesInfo fetchInfo() {
        try {
            // Flags 0 request no extra package details; only the version code is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return new PlayServicesInfo(true, info.getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            return new PlayServicesInfo(false, 0L);
        }
    }

    /** Logs the version (0 when missing) only when it differs from the one reported last. */
    public void reportInfo(PlayServicesInfo info) {
        // The cast to int keeps only the low 32 bits of the long version code, and only that value
        // is compared and stored.
        int version = info.installed ? (int) info.versionCode : 0;
        // The default -1 differs from the 0 of a missing package, so the first report fires even
        // when the services are absent. Example: stored 0, now installed with 231000, so the event
        // play_services_231000 is logged and 231000 is stored.
        if (preferences.getInt(KEY, -1) != version) {
            analyticsTracker.logEvent(info.installed ? "play_services_" + version : "play_services_missing");
            // Stored after logging, so the same version is not logged again on later calls.
            preferences.putInt(KEY, version);
        }
    }
}
