// Stand-in for the Mobile Ads SDK's background ad load.
package tasks;

import android.os.RemoteException;

import adcore.NativeLoader;
import client.RequestConverter;
import client.RequestData;

/**
 * Passes the converted request to the loader delegate's loadAd on run, rethrowing any
 * RemoteException unchecked.
 */
public final class BackgroundLoadTask implements Runnable {
    public final NativeLoader loader;
    public final RequestData request;

    public BackgroundLoadTask(NativeLoader loader, RequestData request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            loader.delegate.loadAd(RequestConverter.convert(loader.context, request));
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
