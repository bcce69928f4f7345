// Stand-in for the protobuf lite parser interface.
package com.google.android.gms.internal.ads;

public interface OW {
}
