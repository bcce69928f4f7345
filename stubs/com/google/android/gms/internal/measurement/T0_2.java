// Stand-in for the measurement SDK's client: it has no measurement service, so the tasks handed to it are kept in memory and logged.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class T0_2 {
    /** Registered event listeners, as (listener, wrapper) pairs. */
    public final ArrayList c = new ArrayList();
    public long d;
    /** The measurement service; none is bound. */
    public Service f;
    public final List<Object> tasks = new ArrayList<>();

    public void a(Object task) {
        synchronized (tasks) {
            tasks.add(task);
        }
        Log.i("FA", "task " + task.getClass().getSimpleName());
    }

    /** The measurement service interface. */
    public interface Service {
        void registerOnMeasurementEventListener(N0_2 listener) throws RemoteException;
    }
}
