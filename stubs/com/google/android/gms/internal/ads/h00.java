// Stand-in for a media player track element.
package com.google.android.gms.internal.ads;

public interface h00 {
}
