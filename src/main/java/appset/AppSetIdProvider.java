/*
 * Fetches the app set id through AppSetClient and post-processes the result with
 * AppSetIdContinuation on ResultExecutors.executor. Each provider gets its own client, but all
 * providers share one AppSetStore, created on first use from the application context.
 */
package appset;

import callbacks.AppSetIdContinuation;

import android.content.Context;

import model.NamedCount;
import app.parcel.model.SourceProvider;

import services.AvailabilityChecker;

import tasks.ResultExecutors;
import tasks.ResultState;
import tasks.ResultTask;

/**
 * Id provider to get the App Set Id.
 * This is a wrapper type for AppSetClient and AppSetStore.
 */
public final class AppSetIdProvider implements SourceProvider {
    public final AppSetClient client;
    public final AppSetStore store;

    public AppSetIdProvider(Context context) {
        client = new AppSetClient(context, AvailabilityChecker.instance);
        AppSetStore sharedStore;
        // Locking on the class makes concurrent constructors agree on a single store instance, and
        // the application context keeps the store from holding on to a shorter-lived context.
        synchronized (AppSetStore.class) {
            if (AppSetStore.instance == null) {
                AppSetStore.instance = new AppSetStore(context.getApplicationContext());
            }
            sharedStore = AppSetStore.instance;
        }
        store = sharedStore;
    }

    @Override
    public final ResultState<NamedCount> fetchItems() {
        ResultState<NamedCount> result = client.fetchItems();
        AppSetIdContinuation continuation = new AppSetIdContinuation(this);
        // continueWith is on the concrete ResultTask type, so the returned state is cast before
        // chaining.
        ResultTask<NamedCount> resultTask = (ResultTask<NamedCount>) result;
        return resultTask.continueWith(ResultExecutors.executor, continuation);
    }
}
