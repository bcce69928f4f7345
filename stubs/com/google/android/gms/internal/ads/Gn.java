// Stand-in for another of the Mobile Ads SDK's DI components, built from its modules.
package com.google.android.gms.internal.ads;

public final class Gn {
    public Gn(Bn bn, yp ypVar, Nt nt, ft ftVar, Hs hs, sr srVar, yQ yq, uC uc, jq jqVar, HG hg, rG rg) {
    }
}
