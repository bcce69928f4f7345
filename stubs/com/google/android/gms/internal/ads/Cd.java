// Stand-in for the Mobile Ads SDK's unified native listener.
package com.google.android.gms.internal.ads;

public final class Cd {
}
