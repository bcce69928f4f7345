// Stand-in for the Mobile Ads SDK's DI component: it keeps its modules.
package com.google.android.gms.internal.ads;

public final class Mn {
    public final Object[] modules;

    public Mn(Bn bn, ft ftVar, Hs hs, sr srVar, yQ yq, uC uc, HG hg, rG rg) {
        this.modules = new Object[]{bn, ftVar, hs, srVar, yq, uc, hg, rg};
    }
}
