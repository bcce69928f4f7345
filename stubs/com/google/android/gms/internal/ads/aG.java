// Stand-in for the media player's constants.
package com.google.android.gms.internal.ads;

public final class aG {
    public static final String a = "";
    public static final byte[] b = new byte[0];
}
