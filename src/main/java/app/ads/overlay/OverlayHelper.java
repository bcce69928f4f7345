/*
 * Mixes callback behaviour with static helpers. getValue picks a branch by type, where 9 to 12
 * each have a case and every other value falls to the default. accept makes a two-way binder call
 * to the app set service with a callback tied to a TaskCompletionSource. onBundle and onFormError
 * only log. The float helpers treat arrays as vectors. openAdOverlay either starts AdActivity with
 * the parcel in an intent, or notifies listeners and launches through OverlayLauncher.
 */
package app.ads.overlay;

import app.callbacks.BundleCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import appset.AppSetClient;
import appset.AppSetConstants;
import appset.AppSetIdCallbackImpl;
import appset.AppSetServiceClient;
import appset.AppSetServiceProxy;

import app.parcel.model.StringPairParcel;
import app.tasks.MainThreadHub;

import ads.client.ConfigHolder;
import ads.client.OverlayListener;

import forms.FormCallback;
import userconsent.ConsentError;

import flags.ProviderCallback;
import flags.SharedLists;

import tasks.TaskCompletionSource;

import api.SupplierCallback;

import clients.AppSetRequestBuilder;

import core.AppContainer;

import checks.Preconditions;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.Ab;
import com.google.android.gms.internal.ads.Mb;
import com.google.android.gms.internal.ads.cx;
import com.google.android.gms.internal.ads.dt;
import com.google.android.gms.internal.measurement.S5_2;
import com.google.android.gms.internal.measurement.b6;
import com.google.android.gms.internal.measurement.c6;
import com.google.android.gms.internal.measurement.g5_2;
import com.google.android.gms.internal.measurement.k6;
import com.google.android.gms.internal.measurement.l6;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One class serves several callback interfaces; the behaviour of getValue() is chosen by the type
 * passed at construction.
 */
public class OverlayHelper implements SupplierCallback, FormCallback, ProviderCallback, BundleCallback {
    /**
     * Types 9 to 13 select which measurement flag getValue() reads.
     */
    public static final OverlayHelper FIRST_MEASUREMENT_FLAG = new OverlayHelper(9);
    public static final OverlayHelper SECOND_MEASUREMENT_FLAG = new OverlayHelper(10);
    public static final OverlayHelper THIRD_MEASUREMENT_FLAG = new OverlayHelper(11);
    public static final OverlayHelper FOURTH_MEASUREMENT_FLAG = new OverlayHelper(12);
    public static final OverlayHelper FIFTH_MEASUREMENT_FLAG = new OverlayHelper(13);
    /**
     * Set to 7 by the AppSetClient constructor and to 9 to 13 by the constants; getValue has cases
     * only for 9 to 12.
     */
    public final int type;

    public OverlayHelper(final int type) {
        this.type = type;
    }

    public OverlayHelper(final AppSetClient appSetClient) {
        // Type 7 has no case in getValue, so such an instance takes the default branch there.
        this.type = 7;
    }

    @Override
    public Object getValue() {
        switch (this.type) {
            case 9: {
                List values = SharedLists.values;
                return ((c6) b6.w.v.v).a();
            }
            case 10: {
                List values = SharedLists.values;
                return g5_2.w.get().d0();
            }
            case 11: {
                List values = SharedLists.values;
                return S5_2.w.get().a();
            }
            case 12: {
                List values = SharedLists.values;
                return g5_2.w.get().l();
            }
            // Reached by type 13, by 7 and by any other value without a case.
            default: {
                List values = SharedLists.values;
                return ((l6) k6.w.v.v).a();
            }
        }
    }

    @Override
    public void accept(final Object o, final Object o2) {
        // The whole body is wrapped so that any Throwable, including checked ones from transact,
        // leaves through sneakyThrow unchanged.
        try {
            final AppSetRequestBuilder client = (AppSetServiceClient) o;
            final TaskCompletionSource source = (TaskCompletionSource) o2;
            final AppSetServiceProxy appSetServiceProxy = (AppSetServiceProxy) client.build();
            final StringPairParcel stringPairParcel = new StringPairParcel(null, null);
            final AppSetIdCallbackImpl appSetIdCallbackImpl = new AppSetIdCallbackImpl(source);
            final Parcel obtain = Parcel.obtain();
            // The request is the interface token, then the int 1, which is the AIDL marker for a
            // non-null parcelable, then the StringPairParcel's fields, then the callback binder;
            // the remote side reads them in this order.
            obtain.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            final int version_CODE = AppSetConstants.version;
            obtain.writeInt(1);
            stringPairParcel.writeToParcel(obtain, 0);
            obtain.writeStrongBinder(appSetIdCallbackImpl);
            final Parcel obtain2 = Parcel.obtain();
            try {
                // Transaction code 1 with flags 0 is a two-way call that waits for the reply;
                // readException rethrows any exception the remote side wrote into it.
                appSetServiceProxy.binder.transact(1, obtain, obtain2, 0);
                obtain2.readException();
            }
            finally {
                // Both parcels return to the pool even when transact or readException throws.
                obtain.recycle();
                obtain2.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onBundle(final Bundle bundle) {
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    @Override
    public void onFormError(final ConsentError error) {
        Log.e("UserMessagingPlatform", "Failed to load and cache a form, error=" + error.message);
    }

    /**
     * Writes the cross product of two 3-vectors into array3; for example (1,0,0) x (0,1,0) gives
     * (0,0,1). array3 must be a separate array, since later components read entries that are
     * already overwritten.
     */
    public static void cross(final float[] array, final float[] array2, final float[] array3) {
        array3[0] = array[1] * array2[2] - array2[1] * array[2];
        array3[1] = array[2] * array2[0] - array2[2] * array[0];
        array3[2] = array[0] * array2[1] - array2[0] * array[1];
    }

    public static float dot(final float[] array, final float[] array2) {
        // Uses only the first three elements, whatever the array length.
        return array[0] * array2[0] + array[1] * array2[1] + array[2] * array2[2];
    }

    /**
     * Returns 0 when either length is 1e-6 or less, so the division never sees a zero; (1,0,0) and
     * (0,1,0) give dot 0 and lengths 1, so acos(0) is 90 degrees.
     */
    public static float angleDegrees(final float[] array, final float[] array2) {
        final float length = length(array);
        final float length2 = length(array2);
        if (length > 1.0E-6f && length2 > 1.0E-6f) {
            return (float)Math.toDegrees(Math.acos(dot(array, array2) / (length * length2)));
        }
        return 0.0f;
    }

    /**
     * Sums the squares of every element, unlike dot and cross, which use only three.
     */
    public static float length(final float[] array) {
        float n = 0.0f;
        for (int i = 0; i < array.length; ++i) {
            n += array[i] * array[i];
        }
        return (float)Math.sqrt(n);
    }

    /**
     * Returns an immutable one-element list, which may hold null.
     */
    public static List toSingletonList(final Object o) {
        final List<Object> singletonList = Collections.singletonList(o);
        Preconditions.checkNotNullExpressionValue(singletonList, "singletonList(...)");
        return singletonList;
    }

    /**
     * Scales in place to unit length; (3,4) has length 5 and becomes (0.6,0.8). A vector of length
     * 1e-6 or less is set to all zeros instead of being divided.
     */
    public static void normalize(final float[] array) {
        final float length = length(array);
        if (!(length > 1.0E-6f)) {
            for (int i = 0; i < array.length; ++i) {
                array[i] = 0.0f;
            }
            return;
        }
        for (int j = 0; j < array.length; ++j) {
            array[j] /= length;
        }
    }

    /**
     * Grows an accumulator from nothing, to one object, to a list: null plus a gives a, a plus b
     * gives [a,b], and [a,b] plus c adds to that same list. When the first value is itself an
     * ArrayList, o2 goes into it instead of being paired with it.
     */
    public static final Object appendToList(final Object o, final Object o2) {
        if (o == null) {
            return o2;
        }
        if (o instanceof ArrayList) {
            ((ArrayList<Object>)o).add(o2);
            return o;
        }
        final ArrayList list = new ArrayList(4);
        list.add(o);
        list.add(o2);
        return list;
    }

    /**
     * scale, subtract and add loop over array.length, so the other arrays must be at least that
     * long; each index is read before it is written, so the output may be one of the inputs.
     */
    public static void scale(final float[] array, final float n, final float[] array2) {
        for (int i = 0; i < array.length; ++i) {
            array2[i] = array[i] * n;
        }
    }

    public static void subtract(final float[] array, final float[] array2, final float[] array3) {
        for (int i = 0; i < array.length; ++i) {
            array3[i] = array[i] - array2[i];
        }
    }

    public static void add(final float[] array, final float[] array2, final float[] array3) {
        for (int i = 0; i < array.length; ++i) {
            array3[i] = array[i] + array2[i];
        }
    }

    public static final void openAdOverlay(final Context context, final AdOverlayInfoParcel adOverlayInfoParcel, final boolean b, final cx cx) {
        // The intent path is taken unless F is 4 and x is null, in which case the else branch
        // launches directly.
        if (adOverlayInfoParcel.F != 4 || adOverlayInfoParcel.x != null) {
            final Intent intent = new Intent();
            intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
            intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.H.y);
            intent.putExtra("shouldCallOnOverlayOpened", b);
            final Bundle bundle = new Bundle(1);
            // The parcel is nested in a one-entry Bundle, which is stored under the same key as
            // the intent extra.
            bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel);
            intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            final Ab ad = Mb.ad;
            // The flag chooses between a start that carries cx and L and a plain start.
            if ((Boolean) ConfigHolder.instance.flags.read(ad)) {
                final MainThreadHub mainThread = AppContainer.core.mainThread;
                MainThreadHub.startActivityWithCallback(context, intent, cx, adOverlayInfoParcel.L);
            } else {
                final MainThreadHub mainThread = AppContainer.core.mainThread;
                MainThreadHub.startActivity(context, intent);
            }
        }
        else {
            // The listener and callback are notified before the launch, and each is skipped when
            // null.
            final OverlayListener listener = adOverlayInfoParcel.w;
            if (listener != null) {
                listener.onOpen();
            }
            final dt callback = adOverlayInfoParcel.P;
            if (callback != null) {
                callback.z();
            }
            final Activity activity = adOverlayInfoParcel.y.f();
            final OverlayInfo overlayInfo = adOverlayInfoParcel.v;
            Context context2 = context;
            // The activity replaces the given context only when the overlay info asks for full
            // screen and y.f() returned an activity.
            if (overlayInfo != null && overlayInfo.fullScreen) {
                context2 = context;
                if (activity != null) {
                    context2 = activity;
                }
            }
            final OverlayLauncher launcher = AppContainer.core.launcher;
            // Passes null data when there is no overlay info.
            OverlayLauncher.launch(context2, overlayInfo, adOverlayInfoParcel.D, (overlayInfo != null) ? overlayInfo.data : null, cx, adOverlayInfoParcel.L);
        }
    }

    // rethrows checked exceptions of the binder call unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T erases to Throwable, so the original exception, checked or not, is thrown
        // without wrapping; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
