/*
 * Static access to the app's default SharedPreferences for a given context.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The application's default shared preferences.
 */
public final class SharedPreferencesProvider {
    /**
     * Silences the deprecation warning of the android.preference call below.
     */
    @SuppressWarnings("deprecation")
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
