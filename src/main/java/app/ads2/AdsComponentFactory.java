/*
 * Acts as an injection provider, a builder and a component factory at once, holding six untyped
 * slots whose meaning depends on the method that reads them. The one-argument constructor, plus b
 * and c, fills slots that g reads to build an Mn. The six-argument constructor fills every slot
 * for create, which builds an ApplicationComponent, or for get, which builds an AdsFacadeImpl.
 * Each method casts the slots to the types it expects, so a slot holding another type fails with
 * ClassCastException.
 */
package app.ads2;

import analytics.AnalyticsTracker;

import android.app.Application;

import com.google.android.gms.internal.ads.Bn;
import com.google.android.gms.internal.ads.HG;
import com.google.android.gms.internal.ads.Hs;
import com.google.android.gms.internal.ads.Mn;
import com.google.android.gms.internal.ads.ft;
import com.google.android.gms.internal.ads.or;
import com.google.android.gms.internal.ads.rG;
import com.google.android.gms.internal.ads.sr;
import com.google.android.gms.internal.ads.uC;
import com.google.android.gms.internal.ads.yQ;

import component.ApplicationComponent;
import component.ComponentExecutor;
import component.ComponentFactory;
import component.ComponentLoader;
import component.ComponentSettings;
import component.ComponentStore;
import component.InstanceFactory;

import config.AdConfigSource;
import app.photo.control.SessionCallbacks;
import app.device.NetworkStatus;
import app.di.factory.MultiFactory;
import fan.FanAdsManager;
import inject.InstanceProvider;
import util.ValueHolder;

public final class AdsComponentFactory implements InstanceProvider, or, ComponentFactory {
    /**
     * Set by both constructors; create reads it as an InstanceFactory, g as a Bn and get as an
     * AdsModule.
     */
    public final Object module;

    public Object configModule;

    public Object networkModule;

    public Object adsModule;

    public Object analyticsModule;

    public Object storageModule;

    /**
     * Leaves the other five slots null; configModule and networkModule are then set through c and
     * b.
     */
    public AdsComponentFactory(Bn bn) {
        this.module = bn;
    }

    @Override
    public Object create() {
        Application application = (Application) ((InstanceFactory) module).provide();
        ComponentSettings settings = (ComponentSettings) ((InstanceFactory) configModule).provide();
        return new ApplicationComponent(
                application,
                (ComponentStore) ((InstanceFactory) networkModule).provide(),
                (ComponentLoader) ((InstanceFactory) adsModule).provide(),
                (ComponentExecutor) ((ValueHolder) analyticsModule).value,
                (MultiFactory) storageModule
        );
    }

    /**
     * Stores rGVar in networkModule and returns this, so b and c can be chained before g.
     */
    @Override
    public or b(rG rGVar) {
        this.networkModule = rGVar;
        return this;
    }

    @Override
    public or c(HG hGVar) {
        this.configModule = hGVar;
        return this;
    }

    /**
     * The three ft.k calls run on adsModule, analyticsModule and storageModule before Mn is
     * constructed; configModule and networkModule go to Mn without that step.
     */
    @Override
    public Mn g() {
        ft.k((Hs) this.adsModule, Hs.class);
        ft.k((sr) this.analyticsModule, sr.class);
        ft.k((uC) this.storageModule, uC.class);
        return new Mn((Bn) this.module, new ft(10), (Hs) this.adsModule, (sr) this.analyticsModule, new yQ(6), (uC) this.storageModule, (HG) this.configModule, (rG) this.networkModule);
    }

    /**
     * Queries five providers in slot order and passes their results to AdsFacadeImpl, whose
     * constructor rejects any null result with IllegalArgumentException.
     */
    @Override
    public Object get() {
        AdsModule moduleInstance = (AdsModule) module;
        NetworkStatus networkStatus = (NetworkStatus) ((InstanceProvider) configModule).get();
        SessionCallbacks sessionCallbacks = (SessionCallbacks) ((InstanceProvider) networkModule).get();
        FanAdsManager fanAdsManager = (FanAdsManager) ((InstanceProvider) adsModule).get();
        AdConfigSource configSource = (AdConfigSource) ((InstanceProvider) analyticsModule).get();
        AnalyticsTracker analyticsTracker = (AnalyticsTracker) ((InstanceProvider) storageModule).get();
        // Dereferences module, so a null module throws NullPointerException, though only after all
        // five providers have been queried.
        moduleInstance.getClass();
        return new AdsFacadeImpl(
                networkStatus,
                sessionCallbacks,
                fanAdsManager,
                configSource,
                analyticsTracker
        );
    }

    public AdsComponentFactory(Object mn, Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        this.module = mn;
        this.configModule = obj;
        this.networkModule = obj2;
        this.adsModule = obj3;
        this.analyticsModule = obj4;
        this.storageModule = obj5;
    }
}
