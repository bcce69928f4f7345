/*
 * Computes one of five results chosen by kind and returns it from call(), so it can run on an
 * executor: a parsed URI, a pair of JSON lookups, consent values, two zb.b results, or a value
 * built from the app's package version. Most branches gate their work on boolean settings read
 * from ConfigHolder, and a missing package makes call() throw NameNotFoundException.
 */
package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.internal.ads.AK;
import com.google.android.gms.internal.ads.KC;
import com.google.android.gms.internal.ads.Kw;
import com.google.android.gms.internal.ads.Mb;
import com.google.android.gms.internal.ads.ZD;
import com.google.android.gms.internal.ads.aE;
import com.google.android.gms.internal.ads.gE;
import com.google.android.gms.internal.ads.hE;
import com.google.android.gms.internal.ads.lH;
import com.google.android.gms.internal.ads.mF;
import com.google.android.gms.internal.ads.nF;
import com.google.android.gms.internal.ads.tp;
import com.google.android.gms.internal.ads.zb;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import ads.client.ConfigHolder;
import ads.core.AppContainer;

public final class ResultCallable implements Callable {
    public final int kind; public final Object input;
    public ResultCallable(int kind, Object input) {
        this.kind = kind;
        this.input = input;
    }
    @Override
    public final Object call() throws PackageManager.NameNotFoundException {
        JSONObject jSONObject;
        JSONObject jSONObject2 = null;
        Bundle bundle = null;
        switch (this.kind) {
            case 0:
                return MainThreadHub.parseUri((Uri) this.input);

            case 1:
                ZD zd = (ZD) this.input;
                lH d = zd.d;
                Kw kw = zd.b;
                String f = d.f;
                String c = zd.c;
                kw.getClass();
                // The lookup runs only when Mb.c4 is on and both f and c are non-null; otherwise
                // the first part of the result is null.
                if (((Boolean) ConfigHolder.instance.settings.a(Mb.c4)).booleanValue() && f != null && c != null) {
                    // When kw.d is false kw.a() runs first; getAndSet on kw.f lets only the first
                    // caller queue the PictureCaptureListener of kind 3, even across threads.
                    if (!kw.d) {
                        kw.a();
                        if (((Boolean) ConfigHolder.instance.settings.a(Mb.d4)).booleanValue()) {
                            if (!kw.f.getAndSet(true)) {
                                SessionState appContainer = AppContainer.instance.reports.d();
                                PictureCaptureListener adsConfig = new PictureCaptureListener(3, kw);
                                appContainer.pendingTasks.add(adsConfig);
                            }
                        }
                    }
                    // Looks up by c, then by f; when f has no entry, KC.h gives a second key to
                    // try, and any missing step leaves the result null, so with no map for c the
                    // result is null without calling KC.h.
                    Map map = (Map) kw.a.get(c);
                    if (map != null) {
                        JSONObject jSONObject3 = (JSONObject) map.get(f);
                        if (jSONObject3 == null) {
                            String h = KC.h(kw.e, f, c);
                            if (h != null) {
                                jSONObject = (JSONObject) map.get(h);
                            } else {
                                jSONObject = null;
                            }
                        } else {
                            jSONObject = jSONObject3;
                        }
                    } else {
                        jSONObject = null;
                    }
                } else {
                    jSONObject = null;
                }
                // The second part of the result is kw.b only when Mb.e4 is on, and null otherwise.
                if (((Boolean) ConfigHolder.instance.settings.a(Mb.e4)).booleanValue()) {
                    jSONObject2 = kw.b;
                }
                return new aE(jSONObject, jSONObject2);

            case 2:
                Context context = ((hE) this.input).a;
                MainThreadHub hub = AppContainer.instance.mainThread;
                String str = "";
                // Each consent string is read from the mobileads_consent preferences only when its
                // setting is on, and is "" both when the setting is off and when the key is
                // absent.
                String string = ((Boolean) ConfigHolder.instance.settings.a(Mb.a6)).booleanValue() ? context.getSharedPreferences("mobileads_consent", 0).getString("consent_string", "") : str;
                boolean booleanValue = ((Boolean) ConfigHolder.instance.settings.a(Mb.c6)).booleanValue();
                String d2 = str;
                if (booleanValue) {
                    d2 = context.getSharedPreferences("mobileads_consent", 0).getString("fc_consent", str);
                }
                // With Mb.b6 off the bundle stays null; with it on, only the IAB keys present in
                // the default preferences are copied, CMPPresent as a boolean and the other four
                // as strings.
                if (((Boolean) ConfigHolder.instance.settings.a(Mb.b6)).booleanValue()) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    bundle = new Bundle();
                    String[] keys = new String[]{"IABConsent_CMPPresent", "IABConsent_SubjectToGDPR", "IABConsent_ConsentString", "IABConsent_ParsedPurposeConsents", "IABConsent_ParsedVendorConsents"};
                    for (int i = 0; i < 5; i++) {
                        String str2 = keys[i];
                        if (prefs.contains(str2)) {
                            if (str2.equals("IABConsent_CMPPresent")) {
                                bundle.putBoolean(str2, prefs.getBoolean(str2, false));
                            } else {
                                bundle.putString(str2, prefs.getString(str2, null));
                            }
                        }
                    }
                }
                return new gE(string, d2, bundle);

            case 3:
                Context context3 = ((mF) this.input).a;
                return new nF(zb.b(context3, "init_without_write"), zb.b(context3, "crash_without_write"));

            default:
                Context appContext = ((AK) this.input).a;
                // NameNotFoundException from getPackageInfo propagates out of call(); versionCode
                // is passed on as its decimal string, so 42 becomes "42".
                PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                return tp.d(appContext, appContext.getPackageName(), Integer.toString(packageInfo.versionCode));

        }
    }
}
