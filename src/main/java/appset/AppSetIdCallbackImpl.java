/*
 * Holds the task source that AppSetCallbackStub completes. It registers under the
 * IAppSetIdCallback descriptor so incoming transactions pass the stub's interface check.
 */
package appset;

import model.NamedCount;

import tasks.TaskCompletionSource;

/**
 * Callback completing a pending app set id request.
 */
public final class AppSetIdCallbackImpl extends AppSetCallbackBase {

    public final TaskCompletionSource<NamedCount> callback;

    public AppSetIdCallbackImpl(TaskCompletionSource<NamedCount> taskCompletionSource) {
        callback = taskCompletionSource;
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

}
