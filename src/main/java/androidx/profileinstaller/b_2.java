/*
 * Holds what is needed to read a profile from app assets: an executor, a callback, a profile name,
 * a target file and a version byte array chosen from the running SDK level. Asset streams are
 * opened through a(), which reports a compressed-asset failure to the callback and returns null.
 * Results go through b(), which wraps the code and data in a ResultTask and runs it on the
 * executor.
 */
package androidx.profileinstaller;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

import profile.ProfileRecord;
import profile.ProfileVersionBytes;
import profile.ResultTask;

public final class b_2 {

    public final c_2.c_3 b;
    public final Executor a;
    public final String e;
    public final File d;
    public boolean f;
    public ProfileRecord[] g_3;
    public final byte[] c;
    public byte[] h;

    public b_2(
            AssetManager assets,
            Executor executor,
            c_2.c_3 callback,
            String profileName,
            File profileFile
    ) {
        f = false;

        this.a = executor;
        this.b = callback;
        this.e = profileName;
        this.d = profileFile;

        final byte[] magic;
        int sdk = Build.VERSION.SDK_INT;
        // Levels below 24 and above 34 leave c null. For example, SDK 29 gets FOR_P and SDK 23
        // gets null.
        if (sdk <= 34) {
            switch (sdk) {
                case 24, 25 -> magic = ProfileVersionBytes.FOR_N;
                case 26 -> magic = ProfileVersionBytes.FOR_O;
                case 27 -> magic = ProfileVersionBytes.FOR_O_MR1;
                case 28, 29, 30 -> magic = ProfileVersionBytes.FOR_P;
                case 31, 32, 33, 34 -> magic = ProfileVersionBytes.FOR_S;
                default -> magic = null;
            }
        } else {
            magic = null;
        }
        this.c = magic;
    }

    public final FileInputStream a(AssetManager assets, String assetFileName)
            throws IOException {
        try {
            AssetFileDescriptor assetFd = assets.openFd(assetFileName);
            return assetFd.createInputStream();
        } catch (FileNotFoundException ex) {

            // The asset is stored compressed; tell the callback.
            String message = ex.getMessage();
            // Only a not-found error whose message mentions compression reaches the callback. Any
            // other missing asset just yields null, and other IOExceptions propagate to the
            // caller.
            if (message != null && message.contains("compressed")) {
                b.a();
            }

            // Return null to indicate that the file doesn't exist.
            return null;
        }
    }

    public final void b(int resultCode, Serializable data) {
        // The result is queued on executor a rather than handled on the calling thread.
        ResultTask runnable = new ResultTask(this, resultCode, data);
        a.execute(runnable);
    }
}
