/*
 * Packs several unrelated factory and callback roles into one class whose two slots, primary and
 * secondary, are cast to a different type by each interface method. Each constructor fixes kind,
 * but only provide() branches on it: 6 builds a HandlerBinding and any other value builds an
 * AppBinding. get(), onResult, e, a_8 and onAdResult read the slots whatever the kind is. A caller
 * must build an instance whose slot contents match the method it will call, or the casts throw
 * ClassCastException.
 */
package app.di.factory;

import holder.ApplicationHolder;

import listeners.ListenerRegistry;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import checks.Preconditions;

import com.google.android.gms.internal.ads.CG;
import com.google.android.gms.internal.ads.Ft;
import com.google.android.gms.internal.ads.Gr;
import com.google.android.gms.internal.ads.Ri;
import com.google.android.gms.internal.ads.ZG;
import com.google.android.gms.internal.ads.ih;
import com.google.android.gms.internal.ads.vA;
import com.google.android.gms.internal.ads.wH;
import com.google.android.gms.internal.ads.zzdgf;
import com.google.android.gms.internal.ads.zzfcv;

import inject.InstanceProvider;

import javax.inject.Provider;

import platform.AppBinding;
import platform.AppScope;
import platform.AppState;
import platform.Component;
import platform.ComponentSource;
import platform.HandlerBinding;
import platform.InstanceSource;
import platform.MainHandlers;
import platform.ValueSource;

import sdk.ClientHandle;

import util.DebugLog;

import app.mediation.MediationListener;

import results.AdResult;

import tasks.ResultCallbacks;
import tasks.ResultState;
import tasks.TaskCompletionSource;

import wrapper.ObjectHandle;

public final class MultiFactory implements InstanceProvider, ResultCallbacks, MediationListener, Ft, ValueSource {
    /**
     * Set once per constructor (4 and 8 by the dedicated ones); provide() checks only for 6, and
     * every other value takes its default branch.
     */
    public final int kind;
    public Object primary;
    public final Object secondary;

    public MultiFactory(Object obj, int kind, Object obj2) {
        this.kind = kind;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Stores the Ri in primary and the CG in secondary, the reverse of the argument order.
     */
    public MultiFactory(CG cg, Ri ri) {
        kind = 4;
        secondary = cg;
        primary = ri;
    }

    @Override
    public ZG a_8() {
        // Returns the secondary slot cast to ZG without looking at kind.
        return (ZG) this.secondary;
    }

    @Override
    public void onResult(ResultState resultState) {
        ListenerRegistry registry = (ListenerRegistry) this.primary;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.secondary;
        // The removal is done under the registry's own lock, so it cannot interleave with other
        // code that changes the listener collection under that lock.
        Object lock = registry.lock;
        synchronized (lock) {
            registry.listeners.remove(taskCompletionSource);
        }
    }

    @Override
    public void e(boolean enabled, Context context, Gr gr) throws zzdgf {
        try {
            // The controller is taken from field b of the vA held in primary, and the flag is
            // applied before the context is handed over.
            wH controller = (wH) ((vA) this.primary).b;
            controller.b(enabled);
            try {
                // The context is wrapped in an ObjectHandle; any Throwable from f1, checked or
                // not, is rewrapped as zzfcv.
                controller.a.f1(new ObjectHandle<>(context));
            } catch (Throwable e) {
                throw new zzfcv(e);
            }
        } catch (zzfcv e) {
            // Converts to the zzdgf that e declares, built from the zzfcv's cause, which is the
            // throwable caught around f1.
            throw new zzdgf(e.getCause());
        }
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            default:
                // Ignores kind and resolves both providers on every call, primary first, so each
                // call yields a new CameraSettingsProvider.
                return new CameraSettingsProvider((TextureBitmap) ((Provider) this.primary).get(), (TextureBitmap) ((Provider) this.secondary).get());
        }
    }

    @Override
    public final Object provide() {
        switch (this.kind) {
            case 6:
                AppScope appScope = (AppScope) ((InstanceSource) this.primary).provide();
                Handler handler = MainHandlers.main;
                // MainHandlers.main is shared static state and is checked for null before it goes
                // into the binding.
                Preconditions.checkNotNull(handler, "handler");
                Component component = ((ComponentSource) this.secondary).provide();
                return new HandlerBinding(appScope, handler, component);
            default:
                // Default branch: primary must be an ApplicationHolder and secondary an
                // InstanceSource of AppState.
                Application application = (Application) ((ApplicationHolder) this.primary).application;
                AppState appState = (AppState) ((InstanceSource) this.secondary).provide();
                return new AppBinding(application, appState);
        }
    }

    @Override
    public void onAdResult(AdResult adResult) {
        try {
            // Keeps the RemoteException handler reachable for the compiler.
            if (false) {
                throw (RemoteException) null;
            }
            ((ih) this.primary).w(adResult.toRemote());
        } catch (RemoteException e) {
            DebugLog.e("", e);
        }
    }

    public MultiFactory(ClientHandle clientHandle) {
        // Only secondary is set, so primary keeps its default null.
        this.kind = 8;
        this.secondary = clientHandle;
    }
}
