/*
 * Runnable that performs one of four deferred actions picked by taskType, using its single
 * payload. Case 0 fails the sign-in callbacks with a result built from 4. Case 1 sends the app's
 * name, icon and stored consent values as JSON to a consent form. Case 2 logs a campaign event
 * from a cached referrer, or logs a placeholder event when the cache has expired. Every other type
 * tells an ad listener that loading failed with code 1.
 */
package app.util.tasks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;

import measurement.SessionTracker;
import measurement.EventLogger;
import measurement.AnalyticsService;
import measurement.WarningLog;
import measurement.SessionState;
import measurement.ReferrerStore;
import measurement.SessionData;

import org.json.JSONException;
import org.json.JSONObject;

import ads.client.LiteSdkFallbackAd;

public final class WorkerTask implements Runnable {

    public final int taskType;
    public final Object payload;

    public WorkerTask(int taskType, Object payload) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                SignInCallbacksStub stub = (SignInCallbacksStub) this.payload;
                stub.callbacks.onConnectionFailure(new R1.b_2(4));
                break;
            case 1:
                {
                    consent.FormConfig config = (consent.FormConfig) this.payload;
                    JSONObject json = new JSONObject();
                    Context ctx = config.context;
                    try {
                        PackageManager pm = ctx.getPackageManager();
                        String appName = pm.getApplicationLabel(ctx.getApplicationInfo()).toString();
                        // A JSONException stops filling the object, but the keys already put are
                        // still sent.
                        json.put("app_name", appName);

                        PackageManager pm2 = ctx.getPackageManager();
                        Drawable icon = pm2.getApplicationIcon(ctx.getApplicationInfo());
                        String encoded;
                        if (icon != null) {
                            // The icon is drawn at its intrinsic size into an ARGB_8888 bitmap,
                            // with its bounds set to fill the whole canvas.
                            Bitmap bmp = Bitmap.createBitmap(
                                icon.getIntrinsicWidth(),
                                icon.getIntrinsicHeight(),
                                Bitmap.Config.ARGB_8888);
                            android.graphics.Canvas canvas = new android.graphics.Canvas(bmp);
                            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                            icon.draw(canvas);
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            // The quality value has no effect for PNG. Base64 flag 2 is NO_WRAP,
                            // so the data URI stays on a single line.
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
                            String b64 = Base64.encodeToString(bos.toByteArray(), 2);
                            encoded = "data:image/png;base64," + b64;
                        } else {
                            encoded = null;
                        }
                        // A null icon is put as null, which makes JSONObject.put remove the key,
                        // so app_icon is then absent.
                        json.put("app_icon", encoded);

                        JSONObject stores = new JSONObject();
                        consent.InfoStore store = config.infoStore;
                        // Each stored info key is copied with its current value into
                        // stored_infos_map.
                        Iterator it = store.getValues().keySet().iterator();
                        while (it.hasNext()) {
                            String k = (String) it.next();
                            stores.put(k, store.getValues().get(k));
                        }
                        json.put("stored_infos_map", stores);
                    } catch (JSONException e) {
                        // ignored
                    }
                    String data = json.toString();
                    // The JSON is sent even when building it stopped partway.
                    config.form.bridge.send("UMP_configureFormWithAppAssets", data);
                    break;
                }
            case 2:
                {
                    EventLogger eventLogger = (EventLogger) this.payload;
                    SessionState state = eventLogger.sessionState;
                    AnalyticsService svc = state.service;
                    SessionTracker tracker = svc.tracker;
                    EventLogger logger = svc.eventLogger;
                    SessionData data2 = svc.sessionData;
                    // The tracker must be initialized and running on its worker thread before the
                    // session state is read.
                    AnalyticsService.ensureInitialized(tracker);
                    tracker.checkOnWorkerThread();
                    // Nothing is logged or reset unless the state is ready.
                    if (state.isReady()) {
                        // For an expired cache, the stored referrer is cleared and _cmpx is logged
                        // with "(not set)" as source and medium, intent as _cis, and 1 as _cc.
                        if (state.isCacheExpired()) {
                            AnalyticsService.ensureDataInitialized(data2);
                            data2.referrer.set(null);
                            Bundle params = new Bundle();
                            params.putString("source", "(not set)");
                            params.putString("medium", "(not set)");
                            params.putString("_cis", "intent");
                            params.putLong("_cc", 1L);
                            AnalyticsService.ensureLoggerInitialized(logger);
                            logger.logEvent("auto", "_cmpx", params);
                        } else {
                            AnalyticsService.ensureDataInitialized(data2);
                            ReferrerStore reStore = data2.referrer;
                            String storedReferrer = reStore.get();
                            // A valid cache with no referrer only logs a notice; the referrer is
                            // still cleared afterwards.
                            if (TextUtils.isEmpty(storedReferrer)) {
                                WarningLog warn = svc.warnings;
                                AnalyticsService.ensureInitialized(warn);
                                warn.notice.log("Cache still valid but referrer not found");
                            } else {
                                long elapsed = data2.referrerTime.get();
                                // Integer division by one hour in milliseconds, minus one hour,
                                // gives the start of the previous whole hour: 7,500,000 gives 2
                                // and a _cc of 3,600,000, while a stored time of 0 gives
                                // -3,600,000.
                                long sessionNum = elapsed / 3600000L;
                                Uri uri = Uri.parse(storedReferrer);
                                Bundle b = new Bundle();
                                // Every query parameter of the referrer URI is put into the bundle
                                // as a string, and the URI path, or "app" when the path is null,
                                // becomes the first logEvent argument.
                                Pair p = new Pair(uri.getPath(), b);
                                for (String key : uri.getQueryParameterNames()) {
                                    String value = uri.getQueryParameter(key);
                                    b.putString(key, value);
                                }
                                ((Bundle) p.second).putLong("_cc", (sessionNum + -1L) * 3600000L);
                                Object first = p.first;
                                String event = first == null ? "app" : (String) first;
                                AnalyticsService.ensureLoggerInitialized(logger);
                                logger.logEvent(event, "_cmp", (Bundle) p.second);
                            }
                            reStore.set(null);
                        }
                        SessionData data3 = svc.sessionData;
                        AnalyticsService.ensureDataInitialized(data3);
                        // referrerTime is reset to 0 on both ready paths, whether the cache
                        // expired or not.
                        data3.referrerTime.set(0L);
                    }
                    break;
                }
            default:
                {
                    LiteSdkFallbackAd ad = (LiteSdkFallbackAd) this.payload;
                    ads.client.AdCallback cb = ad.owner.listener;
                    // When there is no listener, nothing is sent; a RemoteException from the
                    // notification is only logged.
                    if (cb != null) {
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            cb.onAdFailedToLoad(1);
                        } catch (RemoteException e2) {
                            debug.DebugLog.warn("Could not notify onAdFailedToLoad event.", e2);
                        }
                    }
                    break;
                }
        }
    }
}
