// Stand-in for the Mobile Ads SDK's DI component, built from its modules.
package com.google.android.gms.internal.ads;

public final class Mn {
    public Mn(Bn bn, ft ftVar, Hs hs, sr srVar, yQ yq, uC uc, HG hg, rG rg) {
    }
}
