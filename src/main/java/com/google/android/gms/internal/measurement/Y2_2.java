package com.google.android.gms.internal.measurement;

import app.media.PreferenceStore;

/**
 * The in-app review helper of the main and view screens: the preferences (v) and the review session
 * (w, an {@link app.activity.SessionHolder}). A review is offered until its flow has been launched
 * once.
 */
public final class Y2_2 {
    public final Object v;
    public final Object w;

    public Y2_2(Object v, Object w) {
        this.v = v;
        this.w = w;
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
        return ((PreferenceStore) v).getInt("in_app_review_launched", 0) == 0;
    }
}
