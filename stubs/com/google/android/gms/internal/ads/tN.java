// Stand-in for Guava's immutable list builder.
package com.google.android.gms.internal.ads;

public final class tN {
}
