/*
 * The fields are plain Objects that are cast to the type each role needs only when g or get runs,
 * so a wrong type shows up as a ClassCastException at that point. In the builder role, b and c
 * fill two fields and the public fields can be set directly. In the provider role, the long
 * constructor fills every field at once.
 */
package app.ixlanor.image;

import android.content.Context;

import app.camera.SizeChooser;
import app.device.DeviceInfo;
import inject.InstanceProvider;
import logging.Logger;
import app.media.EntryIndex;
import app.media.FileOperations;
import app.media.PreferenceStore;
import app.media.ResourceProvider;
import app.ads.overlay.FrameRateLimiter;

import com.google.android.gms.internal.ads.Bn;
import com.google.android.gms.internal.ads.Gn;
import com.google.android.gms.internal.ads.HG;
import com.google.android.gms.internal.ads.Hs;
import com.google.android.gms.internal.ads.Nt;
import com.google.android.gms.internal.ads.ft;
import com.google.android.gms.internal.ads.jq;
import com.google.android.gms.internal.ads.or;
import com.google.android.gms.internal.ads.rG;
import com.google.android.gms.internal.ads.sr;
import com.google.android.gms.internal.ads.uC;
import com.google.android.gms.internal.ads.yQ;
import com.google.android.gms.internal.ads.yp;

/**
 * Serves two roles depending on the constructor. As a builder it fills fields and g builds a Gn.
 * As a provider, get builds a IxlaNorStorage. The same untyped fields hold different types in
 * each role.
 */
public final class PhotoGalleryManagerProvider implements or, InstanceProvider {

    /**
     * Holds a Bn in the builder role and a FrameRateLimiter in the provider role. Calling g on a
     * provider-role instance, or get on a builder-role one, fails at the first cast.
     */
    public final Object moduleInstance;
    /**
     * The field names do not match the types cast from them. For example, connectionPoolProvider
     * holds an HG for g, but for get it holds a provider of the Logger.
     */
    public Object connectionPoolProvider;
    public Object contextProvider;
    public Object schedulerProvider;
    public Object configProvider;
    public Object dispatcherProvider;
    public Object requestProvider;
    public Object cacheProvider;
    public Object loggerProvider;
    public Object cameraSizesProvider;


    /**
     * Builder role: only moduleInstance is set here, and every other field starts null.
     */
    public PhotoGalleryManagerProvider(Bn module) {
        moduleInstance = module;
    }

    @Override
    public or b(rG renderer) {
        contextProvider = renderer;
        return this;
    }

    @Override
    public or c(HG factory) {
        connectionPoolProvider = factory;
        return this;
    }

    @Override
    public Gn g() {
        // Each ft.k call gets a field and its expected class; the casts themselves throw
        // ClassCastException if a field holds another type.
        ft.k((Hs) schedulerProvider, Hs.class);
        ft.k((sr) configProvider, sr.class);
        ft.k((uC) dispatcherProvider, uC.class);
        ft.k((jq) requestProvider, jq.class);
        // Only cacheProvider has a default: when it is null it becomes yQ(6) before the cast at
        // the later read.
        if((yQ) cacheProvider == null) {
            cacheProvider = new yQ(6);
        }
        ft.k((yp) loggerProvider, yp.class);
        ft.k((Nt) cameraSizesProvider, Nt.class);
        Bn module = (Bn) moduleInstance;
        yp logger = (yp) loggerProvider;

        // These locals shadow the fields. cameraSizesProviderProvider is a new ft(10) made on each
        // call, not taken from any field.
        Nt cameraSizesProvider = (Nt) PhotoGalleryManagerProvider.this.cameraSizesProvider;
        ft cameraSizesProviderProvider = new ft(10);
        Hs schedulerProvider = (Hs) PhotoGalleryManagerProvider.this.schedulerProvider;
        sr configProvider = (sr) PhotoGalleryManagerProvider.this.configProvider;
        yQ cacheProvider = (yQ) PhotoGalleryManagerProvider.this.cacheProvider;
        uC dispatcherProvider = (uC) PhotoGalleryManagerProvider.this.dispatcherProvider;
        jq requestProvider = (jq) PhotoGalleryManagerProvider.this.requestProvider;
        HG connectionPoolProvider = (HG) PhotoGalleryManagerProvider.this.connectionPoolProvider;
        rG contextProvider = (rG) PhotoGalleryManagerProvider.this.contextProvider;

        // The argument order differs from the field order: module, logger, camera sizes and the
        // new ft come first, then scheduler, config, cache, dispatcher, request, connection pool
        // and context.
        Gn gn = new Gn(
                module, logger, cameraSizesProvider, cameraSizesProviderProvider, schedulerProvider, configProvider,
                cacheProvider, dispatcherProvider, requestProvider, connectionPoolProvider, contextProvider
        );
        return gn;
    }

    /**
     * Provider role: every field must hold an InstanceProvider. The providers are queried in field
     * order, and a new IxlaNorStorage is built on every call, so nothing is cached.
     */
    @Override
    public Object get() {
        FrameRateLimiter module = (FrameRateLimiter) moduleInstance;
        // Each field is cast to InstanceProvider and its result cast to the type IxlaNorStorage
        // takes. For example, connectionPoolProvider yields the Logger and cacheProvider yields
        // the DeviceInfo.
        Logger logger = (Logger) ((InstanceProvider) connectionPoolProvider).get();
        Context context = (Context) ((InstanceProvider) contextProvider).get();
        PhotoDescriptionStore photoDescriptionStore = (PhotoDescriptionStore) ((InstanceProvider) schedulerProvider).get();
        FileOperations fileOperationsProvider = (FileOperations) ((InstanceProvider) configProvider).get();
        PreferenceStore preferenceStoreProvider = (PreferenceStore) ((InstanceProvider) dispatcherProvider).get();
        EntryIndex entryIndexProvider = (EntryIndex) ((InstanceProvider) requestProvider).get();
        DeviceInfo deviceInfoProvider = (DeviceInfo) ((InstanceProvider) cacheProvider).get();
        ResourceProvider resourceProvider = (ResourceProvider) ((InstanceProvider) loggerProvider).get();
        SizeChooser cameraPictureSizesProvider = (SizeChooser) ((InstanceProvider) cameraSizesProvider).get();

        // The cast at the top lets null through, so getClass makes a null module throw
        // NullPointerException here. This happens after the providers have been queried and before
        // the storage is built; the module itself is not passed on.
        module.getClass();

        // The arguments follow the field order after the module.
        IxlaNorStorage ixlaNorStorage = new IxlaNorStorage(logger, context, photoDescriptionStore, fileOperationsProvider,
                preferenceStoreProvider, entryIndexProvider, deviceInfoProvider, resourceProvider, cameraPictureSizesProvider);
        return ixlaNorStorage;
    }

    /**
     * Provider role: stores the module and the nine providers as given, without null checks.
     */
    public PhotoGalleryManagerProvider(FrameRateLimiter module, InstanceProvider connectionPoolProvider, InstanceProvider contextProvider,
                            InstanceProvider schedulerProvider, InstanceProvider configProvider, InstanceProvider dispatcherProvider,
                            InstanceProvider requestProvider, InstanceProvider cacheProvider, InstanceProvider loggerProvider,
                            InstanceProvider cameraSizesProvider) {
        moduleInstance = module;
        this.connectionPoolProvider = connectionPoolProvider;
        this.contextProvider = contextProvider;
        this.schedulerProvider = schedulerProvider;
        this.configProvider = configProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.requestProvider = requestProvider;
        this.cacheProvider = cacheProvider;
        this.loggerProvider = loggerProvider;
        this.cameraSizesProvider = cameraSizesProvider;
    }
}
