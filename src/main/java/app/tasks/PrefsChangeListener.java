/*
 * Rebuilds a configuration whenever shared preferences change and stores it in the owning hub's
 * currentConfig.
 */
package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final MainThreadHub owner; public final Context context; public final String key;

    public PrefsChangeListener(MainThreadHub mainThreadHub, Context context, String str) {
        this.owner = mainThreadHub;
        this.context = context;
        this.key = str;
    }
    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // The changed key in str is ignored; every change rebuilds from the key given at
        // construction.
        this.owner.currentConfig.set(ConfigFactory.create(this.context, key));
    }
}
