/*
 * Binder stub under the sign-in callbacks descriptor that routes sign-in events to ClientCallbacks
 * and to the ApiManager's client map. The settings supply the scopes at construction. signInClient
 * and callbacks are not set here and must be assigned before n0, E or o0 runs, because each of
 * those methods dereferences them.
 */
package app.util.tasks;

import android.content.Context;
import android.os.Handler;

import java.util.Set;

public final class SignInCallbacksStub extends signin.BinderStub implements com.google.android.gms.common.api.c_2.a_2,
        com.google.android.gms.common.api.c_2.b_2 {

    public static final auth.ClientFactory DEFAULT_CLOCK = auth.SignInDefaults.FACTORY;

    public final Context context;
    public final Handler handler;
    public final auth.ClientFactory clock;
    public final Set scopes;
    public final U1.c_2 clientSettings;
    public auth.SignInSession signInClient;
    public ClientCallbacks callbacks;

    public SignInCallbacksStub(Context context, handlers.ApiHandler handler, U1.c_2 settings) {
        // After attachInterface, a queryLocalInterface call with this descriptor in the same
        // process returns this object instead of a proxy.
        this.attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
        this.context = context;
        this.handler = handler;
        this.clientSettings = settings;
        this.scopes = settings.b;
        this.clock = DEFAULT_CLOCK;
    }

    @Override
    public final void n0(int cause) {
        ApiManager gm = this.callbacks.manager;
        ClientCallbacks cb = this.callbacks;
        ClientKey key = cb.key;
        // Looks up the ScreenSource for the callbacks' key and drops the event if none is found. A
        // source still awaiting sign-in is failed with a new result built from 17; otherwise the
        // cause is forwarded to it.
        ScreenSource source = (ScreenSource) gm.clients.get(key);
        if (source != null) {
            if (source.awaitingSignIn) {
                source.fail(new R1.b_2(17));
            } else {
                source.n0(cause);
            }
        }
    }

    @Override
    public final void E(R1.b_2 result) {
        this.callbacks.onConnectionFailure(result);
    }

    @Override
    public final void o0() {
        // Passes this stub to signIn so that the results come back through it.
        this.signInClient.signIn(this);
    }
}
