/*
 * Bundles a context, timestamp, package info, request info and executor into one immutable holder.
 * Static helpers log an event only when a config flag allows it and seed a Bundle with defaults.
 * An instance check compares the request entries against a configured limit.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.gms.internal.ads.Ab;
import com.google.android.gms.internal.ads.Bb;
import com.google.android.gms.internal.ads.Mb;

import java.util.concurrent.ScheduledExecutorService;

import ads.client.ConfigHolder;

import core.AppContainer;

public final class AdSignalCollector {
    public final Context context;
    public final long timestamp;
    public final PackageInfo packageInfo;
    public final RequestInfo requestInfo;
    public final ScheduledExecutorService executor;

    public AdSignalCollector(Context context, long timestamp, PackageInfo packageInfo, RequestInfo requestInfo, ScheduledExecutorService executor) {
        this.context = context;
        this.timestamp = timestamp;
        this.packageInfo = packageInfo;
        this.requestInfo = requestInfo;
        this.executor = executor;
    }

    public static String decodeString(String encrypted) {
        // A null input returns the empty string instead of throwing.
        if (encrypted == null) {
            return "";
        }
        String appended = "";
        char[] chars = encrypted.toCharArray();
        // XOR each char with the repeating key
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= appended.charAt(i % 555);
        }
        return new String(chars);
    }

    public static final void logEvent(int type_id, Bundle bundle) {
        Ab ab = Mb.E7;
        // Logging is gated on a Boolean read from ConfigHolder's flags, and when it reads false
        // nothing is looked up or reported.
        if (!((Boolean) ConfigHolder.INSTANCE.flags.read(ab)).booleanValue()) {
            return;
        }
        String eventName = ScreenSource.nameOf(type_id);
        ScreenSource.report(AppContainer.INSTANCE.profile, bundle, eventName);
    }

    public static final void putDefaults(int type_id, Bundle bundle) {
        bundle.putBoolean("", false);
        // Stores the id shifted down by one, so type_id 3 is written as 2.
        bundle.putInt("", type_id - 1);
    }

    public final boolean isQueueFull() {
        int i = this.requestInfo.entries().size();
        Bb bb = Mb.D7;
        // The queue counts as full once it reaches the limit, not only when it goes past it: 5
        // entries against a limit of 5 returns true.
        return i >= ((Integer) ConfigHolder.INSTANCE.flags.read(bb)).intValue();
    }
}
