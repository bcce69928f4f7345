package app.ads.overlay;

import fan.FanAdsManager;

import javax.inject.Provider;

/**
 * Builds the Audience Network ads manager that the ad manager hands requests to.
 */
public final class CrashReporterProvider implements Provider {
    public final Object module;

    public CrashReporterProvider(Object module) {
        this.module = module;
    }

    /**
     * A null module throws NullPointerException; otherwise a new FanAdsManager is built on each
     * call.
     */
    @Override
    public Object get() {
        module.getClass();
        return new FanAdsManager();
    }
}
