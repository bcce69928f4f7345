/*
 * Registers event listeners with the measurement object supplied at construction. It keeps a list
 * of listener and wrapper pairs so that each listener is registered only once.
 */
package app.measurement2;

import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.internal.measurement.K0_2;
import com.google.android.gms.internal.measurement.N0_2;
import com.google.android.gms.internal.measurement.T0_2;

import java.util.ArrayList;

import app.analytics.EventListener;

public final class AnalyticsBridge {

    public final T0_2 service;

    public AnalyticsBridge( T0_2 service ) {
        this.service = service;
    }

    /**
     * The duplicate check and the add both run while holding the list's monitor, so two threads
     * registering the same listener add it only once; a repeat just logs a warning. The remote
     * registration happens after the monitor is released. If the field f is null, or the call
     * throws any of the listed exceptions, the wrapper is passed instead to the object's a method
     * inside a K0_2.
     */
    public final void registerListener( OnEventListener onEventListener ) {
        T0_2 measurement = this.service;
        N0_2 wrapper;
        ArrayList listeners = measurement.c;
        synchronized ( listeners ) {
            for ( int i = 0; i < listeners.size(); i++ ) {
                if ( onEventListener.equals( ((Pair) listeners.get( i )).first ) ) {
                    Log.w( "FA", "OnEventListener already registered." );
                    return;
                }
            }
            wrapper = new N0_2( onEventListener );
            listeners.add( new Pair( onEventListener, wrapper ) );
        }
        if (measurement.f != null) {
            try {
                measurement.f.registerOnMeasurementEventListener( wrapper );
                return;
            } catch ( RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e ) {
                Log.w( "FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread." );
            }
        }
        measurement.a( new K0_2( measurement, wrapper ) );
    }

    /**
     * Adds no members. The onEvent(timestamp, params, origin, name) callback that the events2
     * listeners override is inherited from EventListener.
     */
    public interface OnEventListener extends EventListener {
    }
}
