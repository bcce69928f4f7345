// Stand-in for the media player's seeker of a program stream.
package com.google.android.gms.internal.ads;

public interface k0_2 {
    void b();

    j0_2 c(t0_2 input, long targetTime);
}
