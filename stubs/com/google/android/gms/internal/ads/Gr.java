// Stand-in for the Mobile Ads SDK's mediation configuration.
package com.google.android.gms.internal.ads;

public final class Gr {
}
