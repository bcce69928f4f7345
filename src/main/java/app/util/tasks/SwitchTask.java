/*
 * Runnable that carries out one of several unrelated deferred actions chosen by taskType, reading
 * payload and extra as the types each case needs. Case 0 processes a sign-in response and
 * disconnects the sign-in client on every path. Case 1 streams a byte array into a pipe, cases 2
 * and 3 pass a loaded ad to a nested object, case 4 reports a consent form failure, case 5 queues
 * a measurement request, and every other type reports a disconnected service. The two constructors
 * take the same fields in different orders.
 */
package app.util.tasks;

import common.AccountAccessorProxy;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.google.android.gms.internal.ads.JG;
import com.google.android.gms.internal.ads.ML;
import com.google.android.gms.internal.ads.SC;
import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Set;

import measurement.SessionRequest;
import measurement.ServiceConnectionHolder;
import measurement.MeasurementImpl;

import ads.client.LoadedAd;

public final class SwitchTask implements Runnable {

    public final int taskType;
    public final Object payload;
    public final Object extra;

    public SwitchTask(Object extra, int taskType, Object payload) {
        this.taskType = taskType;
        this.extra = extra;
        this.payload = payload;
    }

    public SwitchTask(int taskType, Object payload, Object extra, boolean dummy) {
        this.taskType = taskType;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                SignInCallbacksStub stub = (SignInCallbacksStub) this.extra;
                m2.k_2 response = (m2.k_2) this.payload;
                R1.b_2 result = response.w;
                // The outer result must succeed before the account response is examined; if it
                // fails, it goes straight to onConnectionFailure in the final else branch.
                if (result.i()) {
                    common.AccountResponse accountResp = response.x;
                    U1.l_2.h(accountResp);
                    R1.b_2 resolved = accountResp.connectionResult;
                    if (resolved.i()) {
                        ClientCallbacks callbacks = stub.callbacks;
                        IBinder binder = accountResp.accessorBinder;
                        common.AccountAccessor accessor = null;
                        // A binder from the same process resolves to its local AccountAccessor;
                        // otherwise a proxy is built over the binder with the same interface
                        // descriptor. A null binder leaves the accessor null.
                        if (binder != null) {
                            int localIfaceStubProxy = common.AccountAccessor.Stub.loadToken;
                            IInterface iface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (iface instanceof common.AccountAccessor) {
                                accessor = (common.AccountAccessor) iface;
                            } else {
                                accessor = new AccountAccessorProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor");
                            }
                        }
                        Set scopes = stub.scopes;
                        callbacks.getClass();
                        // Both the accessor and the scopes are required. They are stored on the
                        // callbacks for later use and are passed to the client right away only if
                        // it is already connected.
                        if (accessor != null && scopes != null) {
                            callbacks.accessor = accessor;
                            callbacks.scopes = scopes;
                            if (callbacks.connected) {
                                callbacks.client.f(accessor, scopes);
                            }
                        } else {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            // A missing accessor or scope set is treated as a connection failure
                            // with a result built from 4.
                            callbacks.onConnectionFailure(new R1.b_2(4));
                        }
                    } else {
                        String msg = String.valueOf(resolved);
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: " + msg, new Exception());
                        stub.callbacks.onConnectionFailure(resolved);
                        // This branch disconnects and breaks by itself, so the shared disconnect
                        // below is skipped and each path disconnects exactly once.
                        stub.signInClient.disconnect();
                        break;
                    }
                } else {
                    stub.callbacks.onConnectionFailure(result);
                }
                stub.signInClient.disconnect();
                break;
            case 1:
                ParcelFileDescriptor.AutoCloseOutputStream pfdStream =
                        (ParcelFileDescriptor.AutoCloseOutputStream) this.payload;
                byte[] data = (byte[]) this.extra;
                DataOutputStream dos = null;
                try {
                    dos = new DataOutputStream(pfdStream);
                    // Length-prefixed framing: a 4-byte big-endian length followed by the bytes,
                    // so a 10-byte array puts 14 bytes on the pipe.
                    dos.writeInt(data.length);
                    dos.write(data);
                } catch (IOException e) {
                    debug.DebugLog.error("Error transporting the ad response", e);
                    runtime.AppContainer.instance.reporter.report("LargeParcelTeleporter.pipeData.1", e);
                } finally {
                    // Closing the DataOutputStream also closes the pipe it wraps; if wrapping
                    // never happened, the pipe is closed directly so that it is not left open.
                    if (dos == null) {
                        io.Closeables.closeQuietly(pfdStream);
                    } else {
                        io.Closeables.closeQuietly(dos);
                    }
                }
                break;
            case 2:
                SC sc = (SC) this.payload;
                LoadedAd ad = (LoadedAd) this.extra;
                sc.z.d.c.J(ad);
                break;
            case 3:
                JG jg = (JG) this.payload;
                LoadedAd loadedAd2 = (LoadedAd) this.extra;
                jg.z.e.J(loadedAd2);
                break;
            case 4:
                // Passes the error taken from extra to the form loader's failure callback.
                consentui.FormLoader.Callback callback = (consentui.FormLoader.Callback) this.payload;
                callback.onFailure(((zzg) this.extra).a());
                break;
            case 5:
                AppMeasurementDynamiteService svc = (AppMeasurementDynamiteService) this.extra;
                MeasurementImpl impl = svc.v.measurementImpl();
                c0_2 callback2 = (c0_2) this.payload;
                // The worker-thread and initialization checks run before the request is built; the
                // request, built with false, is queued on impl together with the callback.
                impl.checkOnWorkerThread();
                impl.checkInitialized();
                SessionRequest request = impl.buildRequest(false);
                impl.submit(new ML(impl, request, callback2));
                break;
            default:
                // Every taskType not matched above lands here, not just 6.
                ServiceConnectionHolder holder = (ServiceConnectionHolder) this.extra;
                ComponentName name = (ComponentName) this.payload;
                holder.owner.onDisconnected(name);
                break;
        }
    }
}
