// Stand-in for the protobuf lite message interface.
package com.google.android.gms.internal.ads;

public interface JW {
}
