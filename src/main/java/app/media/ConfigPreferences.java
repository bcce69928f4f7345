package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import prefs.SharedPreferencesProvider;

/**
 * Contains strategies to read and update application preferences
 */
public final class ConfigPreferences implements PreferenceStore {
    public final Context context;

    /**
     * Create a new preference manager with the specified application context.
     * @param context is the application context to use for reading preferences (MUST NOT be null).
     */
    public ConfigPreferences(Context context) {
        // Ensure the context is not null
        if (context == null) {
            throw new IllegalArgumentException("applicationContext cannot be null.");
        }

        // Set the context
        this.context = context;
    }

    /**
     * Gets the identifier for the current configuration, or null if none was set.
     * @return the identifier for the current configuration, or null if none was set.
     */
    @Override
    public final String getName() {
        // Null when the key was never written or was cleared by putString(null).
        return SharedPreferencesProvider.getPreferences(this.context)
                .getString("current_configuration", null);
    }

    /**
     * Sets the identifier for the current configuration.
     * @param identifier is the identifier for the current configuration or 'null' to remove it.
     */
    @Override
    @SuppressLint("CommitPrefEdits")
    public final void putString(String identifier) {
        // Get application preferences and editor
        SharedPreferences prefs = SharedPreferencesProvider.getPreferences(this.context);
        // commit() writes synchronously on the calling thread, and the boolean it returns is
        // discarded. Every call replaces any earlier identifier.
        SharedPreferences.Editor prefsEditor = prefs.edit();

        // Set the preference
        prefsEditor.putString("current_configuration", identifier);

        // Commit the change
        prefsEditor.commit();
    }

    /**
     * Set an integer value with the specified key
     * @param key is the non-empty key at which to set the integer value.
     * @param value is value to set.
     */
    @Override
    @SuppressLint("CommitPrefEdits")
    public final void putInt(String key, int value) {
        // Check if the identifier is null
        if (key == null || key.equals("")) {
            // Only null and empty keys are rejected. A whitespace-only key is accepted and stored
            // as-is.
            throw new IllegalArgumentException("identifier cannot be null or empty.");
        }

        // Get application preferences and editor
        SharedPreferences prefs = SharedPreferencesProvider.getPreferences(this.context);
        // Same synchronous commit as putString. Its result is discarded here too.
        SharedPreferences.Editor prefsEditor = prefs.edit();

        // Set the preference
        prefsEditor.putInt(key, value);

        // Commit the change
        prefsEditor.commit();
    }

    /**
     * Gets an integer value with the specified key
     * @param key is the non-empty key at which to retrieve the integer value.
     * @param defaultValue is value to return if the integer does not exist at the key.
     * @return the integer at the specified key, or the defaultValue if none.
     */
    @Override
    public final int getInt(String key, int defaultValue) {
        // Check if the identifier is null
        if (key == null || key.equals("")) {
            // SharedPreferences.getInt throws ClassCastException if the key already holds a
            // non-int value.
            throw new IllegalArgumentException("identifier cannot be null or empty.");
        }

        // Get the preference
        return SharedPreferencesProvider.getPreferences(this.context).getInt(key, defaultValue);
    }
}
