// Stand-in for another of the Mobile Ads SDK's DI components: it keeps its modules.
package com.google.android.gms.internal.ads;

public final class Gn {
    public final Object[] modules;

    public Gn(Bn bn, yp ypVar, Nt nt, ft ftVar, Hs hs, sr srVar, yQ yq, uC uc, jq jqVar, HG hg, rG rg) {
        this.modules = new Object[]{bn, ypVar, nt, ftVar, hs, srVar, yq, uc, jqVar, hg, rg};
    }
}
