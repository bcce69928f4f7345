/*
 * Pairs a callback with the features, auto-resolve flag and feature id held by the
 * PictureCaptureListener base; RegisterTask reads its callback, autoResolve and features.
 */
package app.util.tasks;

public final class ServiceCallHolder extends PictureCaptureListener {
    public final PictureCaptureListener.Callback callback;

    public ServiceCallHolder(PictureCaptureListener.Callback listener, R1.d_2[] methods, boolean autoResolve, int featureId) {
        super(methods, autoResolve, featureId);
        this.callback = listener;
    }
}
