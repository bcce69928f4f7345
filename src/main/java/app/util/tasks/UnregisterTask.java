/*
 * Call with SafeApiCall's fixed code that removes the registration stored under listenerKey from a
 * ScreenSource's listeners and then completes with FALSE. shouldAutoResolve and getFeatures look
 * the key up without removing it and return false and null when no registration is present.
 * setResult records nothing.
 */
package app.util.tasks;

public final class UnregisterTask extends SafeApiCall {
    public final CameraController listenerKey;

    public UnregisterTask(CameraController listenerKey, async.CompletionSource completionSource) {
        super(completionSource);
        this.listenerKey = listenerKey;
    }

    @Override
    public final boolean shouldAutoResolve(ScreenSource registry) {
        CameraController key = this.listenerKey;
        PendingRegistration pr = (PendingRegistration) registry.listeners.get(key);
        if (pr != null) {
            throw null;
        }
        return false;
    }

    @Override
    public final R1.d_2[] getFeatures(ScreenSource registry) {
        CameraController key = this.listenerKey;
        PendingRegistration pr = (PendingRegistration) registry.listeners.get(key);
        if (pr != null) {
            throw null;
        }
        return null;
    }

    @Override
    public final void setResult(PreviewBufferCallback holder, boolean success) {
    }

    @Override
    public final void doExecute(ScreenSource sourcemark) {
        CameraController key = this.listenerKey;
        // The entry is removed rather than just read, so it is gone from the map before
        // completion; when no entry exists, the source completes with Boolean.FALSE.
        PendingRegistration pr = (PendingRegistration) sourcemark.listeners.remove(key);
        if (pr != null) {
            throw null;
        }
        this.completionSource.complete(Boolean.FALSE);
    }
}
