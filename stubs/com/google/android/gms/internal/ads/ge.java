// Stand-in for the media player's timeline window.
package com.google.android.gms.internal.ads;

public final class ge {
}
