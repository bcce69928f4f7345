// Stand-in for the Play services base client: binds to a Play services service and hands out its
// interface. This device has no Play services, so the client never connects.
package clients;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import services.FeatureKey;

public abstract class AppSetRequestBuilder {
    public AppSetRequestBuilder(Context context, Looper looper) {
    }

    public abstract IInterface createServiceInterface(IBinder iBinder);

    public abstract boolean isEnabled();

    public abstract String getServiceDescriptor();

    public abstract int getMinimumVersion();

    public abstract FeatureKey[] getFeatures();

    public abstract String getStartServiceAction();

    /** The connected service's interface; fails, since no service is ever bound. */
    public final IInterface build() throws DeadObjectException {
        throw new DeadObjectException();
    }
}
