package ads;

import android.content.Context;

import com.google.android.gms.internal.ads.Mf;
import com.google.android.gms.internal.ads.vi;

import camera.CameraController;

/**
 * A runnable which loads an interstitial ad.
 */
public final class InterstitialLoadTask implements Runnable {

    /**
     * An {@link Context} which is used to load an interstitial ad.
     */
    public final Context context;

    /**
     * An ad unit id which is used to load an interstitial ad.
     */
    public final String adUnitId;

    /**
     * An {@link CameraController} which is used to load an interstitial ad.
     */
    public final CameraController request;

    /**
     * An {@link BaseAdLoader} which is used to load an interstitial ad.
     */
    public final BaseAdLoader listener;

    /**
     * Constructs and initializes an instance of InterstitialLoadTask.
     *  @param context     An {@link Context} which is used to load the interstitial ad.
     * @param adUnitId    An ad unit id which is used to load the interstitial ad.
     * @param request     An {@link CameraController} which is used to load the interstitial ad.
     * @param listener    An {@link BaseAdLoader} which is used to load the interstitial ad.
     */
    public InterstitialLoadTask(final Context context, final String adUnitId, final CameraController request,
                                final BaseAdLoader listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.listener = listener;
    }

    /**
     * Loads the interstitial ad.
     */
    @Override
    public final void run() {
        try {
            // Runs the load with the request's data and reports results to the listener.
            new Mf(context, adUnitId).f(request.requestData, listener);
        } catch (final IllegalStateException e) {
            // An IllegalStateException from the load is reported under the "InterstitialAd.load"
            // label instead of propagating out of run.
            vi.c(context).a("InterstitialAd.load", e);
        }
    }
}
