/*
 * Defines a message type with two int fields and two string fields. A single shared default
 * instance is built when the class loads and registered through gW.p. The method w answers
 * requests selected by u_2.a(i): it returns a marker byte, a field-layout descriptor, new
 * instances, a builder, the default instance or a parser.
 */
package com.google.android.gms.internal.ads;

import androidx.datastore.preferences.protobuf.u_2;

public final class II extends gW implements JW {
    private static final II zza;
    private static volatile OW zzb;
    private int zzc;
    private int zze;
    private String zzd = "";
    private String zzf = "";

    static {
        II defaultInstance = new II();
        zza = defaultInstance;
        gW.p(II.class, defaultInstance);
    }

    @Override
    public final Object w(int i, gW w) {
        int a = u_2.a(i);
        if (a != 0) {
            if (a != 2) {
                if (a != 3) {
                    if (a != 4) {
                        if (a != 5) {
                            if (a == 6) {
                                // The parser is created lazily with double-checked locking; the
                                // volatile zzb lets threads see a fully built cW.
                                OW messageParser = zzb;
                                if (messageParser == null) {
                                    synchronized (II.class) {
                                        messageParser = zzb;
                                        if (messageParser == null) {
                                            messageParser = new cW();
                                            zzb = messageParser;
                                        }
                                    }
                                }
                                return messageParser;
                            }
                            throw null;
                        }
                        return zza;
                    }
                    return new HI(zza);
                }
                return new II();
            }
            Object[] objArr = new Object[]{"", "", "", ""};
            return new SW(zza, "", objArr);
        }
        return (byte) 1;
    }
}
