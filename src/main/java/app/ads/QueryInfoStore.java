/*
 * Key-value store over the "query_info_shared_prefs" SharedPreferences file, opened lazily on
 * first use. Every public method calls ensureInitialized and then works under the same lock, so
 * reads and commits from different threads do not interleave. Stored query strings live beside
 * four app info keys written by storeAppInfo, which getStoredQueries filters out.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class QueryInfoStore
{
    public SharedPreferences preferences;
    /**
     * One editor is created together with the preferences and reused by every write; each write
     * ends with commit, which writes synchronously.
     */
    public SharedPreferences.Editor editor;
    public final Object lock = new Object();
    public final Context context;

    public QueryInfoStore(Context context){
        this.context = context;
    }

    /**
     * Returns null for a missing key. The key is removed whether or not it existed, so each value
     * can be read only once.
     */
    public final String consume(String key){
        ensureInitialized();
        synchronized (lock) {
            String value = preferences.getString(key, null);
            editor.remove(key).commit();
            return value;
        }
    }

    public final HashMap getStoredQueries(){
       ensureInitialized();
       HashMap map;
       synchronized (lock) {
           Map<String, ?> all = preferences.getAll();
           map = new HashMap<>();
           // vc and aav are stored as ints and already fail the String test; pn and dm are strings
           // and are excluded by the key checks.
           for (Map.Entry entry : all.entrySet()) {
               // Skip the app info entries written by storeAppInfo
               if (entry.getValue() instanceof String && !Objects.equals(entry.getKey(), "pn")
                       && !Objects.equals(entry.getKey(), "vc") && !Objects.equals(entry.getKey(), "dm")
                       && !Objects.equals(entry.getKey(), "aav")) {
                   map.put((String) entry.getKey(), (String) entry.getValue());
               }
           }
       }
       return map;
    }

    public final void clear(){
        ensureInitialized();
        synchronized (lock) {
               // Also removes the app info entries written by storeAppInfo.
               editor.clear().commit();
        }
    }

    public final void storeAppInfo(int versionCode, int apiVersion, String packageName){
        String model = Build.MODEL;
        ensureInitialized();
        synchronized (lock) {
               editor.putString("pn", packageName).putInt("vc", versionCode).putString("dm", model).putInt("aav", apiVersion).commit();
        }
    }

    public final void ensureInitialized(){
        synchronized (lock) {
            if (preferences == null) {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = context.getSharedPreferences("query_info_shared_prefs", 0);
                preferences = sharedPreferences;
                editor = sharedPreferences.edit();
            }
        }
    }
}
