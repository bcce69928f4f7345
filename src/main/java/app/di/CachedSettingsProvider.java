/*
 * Serves two roles chosen by constructor. As a Provider, kind 0 returns the Context held by a
 * PromoConfig, and any other kind returns a new LoggerImpl. Built from a FileStore, it instead
 * points at a settings JSON file in the files directory, which loadCachedSettings reads. kind and
 * source must agree, since each path casts source to the type it expects.
 */
package app.di;

import android.content.Context;
import android.util.Log;

import app.threads.IoUtils;

import com.google.android.gms.internal.measurement.O2_2;

import javax.inject.Provider;

import java.io.File;
import java.io.FileInputStream;

import logging.LoggerImpl;

import org.json.JSONObject;

import storage.FileStore;

public final class CachedSettingsProvider implements Provider {
    public final int kind;
    public final Object source;

    public CachedSettingsProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Returns null when the file is absent, and also when opening, reading or parsing throws. The
     * finally block closes the stream, which is still null if the file was never opened.
     */
    public JSONObject loadCachedSettings() {
        FileInputStream fileInputStream = null;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        try {
            File settings = (File) this.source;
            if (!settings.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                return null;
            }
            fileInputStream = new FileInputStream(settings);
            String rawJson = IoUtils.streamToString(fileInputStream);
            return new JSONObject(rawJson);
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            return null;
        } finally {
            IoUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.");
        }
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                Context context = ((PromoConfig) this.source).context;
                if (context == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return context;
            default:
                // Every other kind provides a new logger.
                ((O2_2) this.source).getClass();
                return new LoggerImpl();
        }
    }

    /**
     * Sets kind 4 and a File source, which is the form loadCachedSettings needs for its File cast.
     */
    public CachedSettingsProvider(FileStore fileStore) {
        this.kind = 4;
        this.source = new File(fileStore.filesDir, "com.crashlytics.settings.json");
    }
}
