/*
 * Implements the settings manager so that almost every call has no effect. Setters other than
 * setRequestConfiguration discard their arguments. Getters return fixed values: not loading, an
 * empty state list, an empty version string and volume 1.0. The only state is the public
 * requestConfiguration field. initialize alone does work, logging a message and posting a
 * DispatchRunnable built with this object to the main thread handler.
 */
package ads.client;

import com.google.android.gms.internal.ads.Bf;
import com.google.android.gms.internal.ads.Dg;

import java.util.Collections;
import java.util.List;

import app.wrapper.ObjectWrapper;
import tasks.DispatchRunnable;
import util.DebugLog;
import util.MainThreadHandler;

public final class EmptyMobileAdsSettings extends MobileAdsSettingManager {
    /**
     * Null until setRequestConfiguration runs; afterwards it holds the last configuration passed
     * in, and no method here reads it.
     */
    public Bf requestConfiguration;

    @Override
    public final void addListener(InitializationListener initialization) {
    }

    @Override
    public final void finishInitialization() {
    }

    @Override
    public final void initialize() {
        DebugLog.d("The initialization is not processed because MobileAdsSettingsManager is not created successfully.");
        // post queues the runnable on the main thread, so it runs after initialize has returned
        // rather than during it.
        MainThreadHandler.handler.post(new DispatchRunnable(10, this));
    }

    @Override
    public final boolean isLoading() {
        return false;
    }

    @Override
    public final List getInitializationStates() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public final void setAdapterCreator(Dg adapterCreator) {
    }

    @Override
    public final String getVersionString() {
        return "";
    }

    @Override
    public final void setAppMuted(boolean muted) {
    }

    @Override
    public final void setOnPaidEventListener(OnPaidEventListenerHolder onPaidEventListenerHolder) {
    }

    @Override
    public final void setAppVolume(float volume) {
    }

    @Override
    public final void setPlugin(String s) {
    }

    @Override
    public final void setPluginName(String pluginName) {
    }

    @Override
    public final void setRequestConfiguration(Bf configuration) {
        this.requestConfiguration = configuration;
    }

    @Override
    public final void setSdkContext(ObjectWrapper objectWrapper, String s) {
    }

    @Override
    public final void setTestMode(boolean enabled) {
    }

    @Override
    public final void setAppIdentifier(ObjectWrapper objectWrapper, String s) {
    }

    @Override
    public final void setUserAgent(String s) {
    }

    @Override
    public final float getAppVolume() {
        return 1.0f;
    }
}
