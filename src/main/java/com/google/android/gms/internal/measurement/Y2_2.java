package com.google.android.gms.internal.measurement;

import app.activity.SessionHolder;
import app.media.ExifOrientationHelper;
import app.media.PreferenceStore;

import javax.inject.Provider;

import logging.Logger;

/**
 * Serves two roles chosen by the constructor. As a provider (a module and a logger provider) get
 * builds the EXIF orientation index. As the review handler of the main and view screens, v holds
 * the preferences and w the review session ({@code app.activity.SessionHolder}); a review is
 * offered until its flow has been launched once.
 */
public final class Y2_2 implements Provider {
    public final Object v;
    public final Object w;

    public Y2_2(Object module, Provider<Logger> loggerProvider) {
        this.v = module;
        this.w = loggerProvider;
    }

    public Y2_2(PreferenceStore preferences, SessionHolder session) {
        this.v = preferences;
        this.w = session;
    }

    @Override
    public Object get() {
        // Works only on an instance from the first constructor: with the second, w holds a
        // SessionHolder and this cast fails.
        Logger logger = ((Provider<Logger>) w).get();
        v.getClass();
        return new ExifOrientationHelper(logger);
    }

    /**
     * Notes that the review flow was launched, so it is not offered again.
     */
    public void a() {
        ((PreferenceStore) v).putInt("in_app_review_launched", 1);
    }

    /**
     * Whether a review may still be offered.
     */
    public boolean b() {
        // Any stored value other than 0 counts as launched, and with nothing stored the default 0
        // allows a review. Both methods need the second constructor, since v must be a
        // PreferenceStore.
        return ((PreferenceStore) v).getInt("in_app_review_launched", 0) == 0;
    }
}
