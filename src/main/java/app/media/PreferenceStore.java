/*
 * Declares a named store with integer reads and writes by key and a string write.
 */
package app.media;

public interface PreferenceStore {
    String getName();
    void putString(String value);
    void putInt(String key, int value);
    int getInt(String key, int defaultValue);
}
