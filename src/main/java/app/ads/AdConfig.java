/*
 * Copies an AdRequestBuilder's three untyped slots into final typed fields, casting each one, so a
 * slot holding the wrong type throws ClassCastException here.
 */
package app.ads;

import com.google.android.gms.internal.ads.nk;

public final class AdConfig {
    public final nk config;
    public final String signal;
    public final String token;


    public AdConfig(AdRequestBuilder builder) {
        this.signal = (String) builder.signals;
        this.token = (String) builder.settings;
        this.config = (nk) builder.context;
    }
}
