/*
 * Chainable interface: each setter returns an lI, k() produces an nI, and l() and m() report
 * flags.
 */
package com.google.android.gms.internal.ads;

public interface lI {
    lI S(String str);

    lI V(String str);

    lI W(String str);

    lI f();

    lI g(int value);

    lI h(ads.client.H0_2 value);

    lI i(int value);

    lI j();

    nI k();

    boolean l();

    boolean m();

    lI n(mC value);

    lI o(Throwable th);

    lI p(boolean enabled);
}
