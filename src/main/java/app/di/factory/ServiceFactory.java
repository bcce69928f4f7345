/*
 * Acts as a small factory whose single dependency slot is cast differently per method. provide()
 * always builds an AppScope from an Application source. get() branches on factoryId: 0 builds a
 * OneShotPreviewCallback from a Store provider, and any other id builds an EngineContext from a
 * TaskAction's target.
 */
package app.di.factory;

import app.ads.overlay.FrameRateLimiter;
import overlay.TaskAction;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.internal.measurement.O2_2;

import engine.EngineContext;

import inject.InstanceProvider;

import javax.inject.Provider;

import platform.AppScope;
import platform.InstanceSource;
import platform.ValueSource;

import storage.Store;

import util.base.Supplier;

import tasks.PendingTask;

public final class ServiceFactory implements InstanceProvider, ValueSource, Supplier {
    public final int factoryId;
    public final Object dependency;

    public ServiceFactory(int factoryId, Object dependency) {
        this.factoryId = factoryId;
        this.dependency = dependency;
    }

    public ServiceFactory() {
        // Id 3 is not 0, so get() on this instance takes the default branch and casts the new
        // PendingTask to TaskAction.
        this.factoryId = 3;
        this.dependency = new PendingTask();
    }

    @Override
    public final Object provide() {
        // Ignores factoryId, so any instance whose dependency is an InstanceSource of Application
        // can serve as an AppScope source.
        Application application = (Application) ((InstanceSource) dependency).provide();
        return new AppScope(application);
    }

    @Override
    public final Object get() {
        switch (factoryId) {
            case 0:
                return new OneShotPreviewCallback((Store) ((Provider) dependency).get());
            default:
                // The target is cast to Context, and both helper objects are created new on each
                // call.
                return new EngineContext((Context) ((TaskAction) dependency).target, new FrameRateLimiter(14), new O2_2(18));
        }
    }
}
