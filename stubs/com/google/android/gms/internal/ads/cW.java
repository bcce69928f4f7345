// Stand-in for the protobuf lite default parser.
package com.google.android.gms.internal.ads;

public final class cW implements OW {
}
