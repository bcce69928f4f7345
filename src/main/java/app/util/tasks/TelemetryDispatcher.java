/*
 * Completion listener that turns a finished API call into a ReportEvent and posts it to the
 * ApiManager's handler as message 18. It reports only when all of these hold: reporting is
 * enabled, the throttle config is absent or enabled, the client for key is still registered, and
 * that client is an AppSetRequestBuilder. findMatchingFeature decides whether a connected client's
 * feature config allows a report for this request id and supplies the replacement sample value.
 */
package app.util.tasks;

import common.RequestOptions;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class TelemetryDispatcher implements async.ResultCallbacks {
    public final ApiManager manager;
    public final int requestId;
    public final ClientKey key;
    public final long timeoutMs;
    public final long startTimeMs;

    public TelemetryDispatcher(ApiManager manager, int requestId, ClientKey key, long timeoutMs, long startTimeMs) {
        this.manager = manager;
        this.requestId = requestId;
        this.key = key;
        this.timeoutMs = timeoutMs;
        this.startTimeMs = startTimeMs;
    }

    // Returns the feature config only when the call is listed (or not excluded) and still under the call limit.
    public static common.FeatureConfig findMatchingFeature(ScreenSource registry, common.AppSetRequestBuilder builder, int featureId) {
        RequestOptions options = builder.options;
        common.FeatureConfig val;
        if (options == null) {
            val = null;
        } else {
            val = options.featureConfig;
        }
        if (val != null && val.enabled) {
            int[] featureIds = val.includedIds;
            int index = 0;
            if (featureIds != null) {
                while (true) {
                    // Reaching the end of includedIds without a match returns null: with
                    // includedIds {3, 7}, featureId 5 returns null, while 7 goes on to the
                    // call-count check.
                    if (index >= featureIds.length) {
                        return null;
                    }
                    if (featureIds[index] == featureId) {
                        break;
                    }
                    index++;
                }
            } else {
                // The exclusion list applies only when there is no inclusion list, and a null
                // excludedIds allows every id.
                int[] ids = val.excludedIds;
                if (ids != null) {
                    for (int id : ids) {
                        if (id == featureId) {
                            return null;
                        }
                    }
                }
            }
            // The comparison is strict: with maxCalls 3, a registry that has already made 3 calls
            // gets null.
            if (registry.callCount < val.maxCalls) {
                return val;
            }
        }
        return null;
    }

    @Override
    public final void onComplete(async.ResultState result) {
        // The timeout is copied to a local because it is set to zero below when timing is off, and
        // the field itself must not change.
        long timeoutMs = this.timeoutMs;
        ApiManager apiManager = this.manager;
        if (apiManager.isReportingEnabled()) {
            common.ThrottleConfig config = common.ConfigProvider.getInstance().config;
            if (config == null || config.enabled) {
                ScreenSource registry = (ScreenSource) apiManager.clients.get(this.key);
                if (registry != null) {
                    com.google.android.gms.common.api.a_2.e_2 client = registry.client;
                    if (client instanceof common.AppSetRequestBuilder) {
                        common.AppSetRequestBuilder builder = (common.AppSetRequestBuilder) client;
                        int connCode = 0;
                        // Timing starts enabled only for a positive timeout and is then narrowed
                        // by the config.
                        boolean enabled = timeoutMs > 0L;
                        int sessionCount = builder.requestCount;
                        int code;
                        int limit;
                        int sample;
                        if (config != null) {
                            enabled &= config.timingEnabled;
                            limit = config.limit;
                            sample = config.sampleRate;
                            code = config.version;
                            // For a client with options that is not connecting, the matching
                            // feature config can cancel the report entirely; it also replaces the
                            // config's timing flag with its own timingEnabled and the sample value
                            // with its maxCalls.
                            if (builder.options != null && !builder.isConnecting()) {
                                common.FeatureConfig feature = findMatchingFeature(registry, builder, this.requestId);
                                if (feature == null) {
                                    return;
                                }
                                enabled = feature.timingEnabled && timeoutMs > 0L;
                                sample = feature.maxCalls;
                            }
                        } else {
                            // Without a config, the fixed defaults are limit 5000, version 0 and
                            // sample 100, and no feature check is made.
                            limit = 5000;
                            code = 0;
                            sample = 100;
                        }
                        int elapsed = -1;
                        int statusCode;
                        // Status mapping: success gives 0, cancellation gives 100 with connCode
                        // -1, an ApiException takes its codes from its status (connCode is -1 when
                        // the status has no connection result), and any other exception gives 101
                        // with connCode -1.
                        if (result.isSuccessful()) {
                            statusCode = 0;
                        } else if (result.isCanceled()) {
                            connCode = -1;
                            statusCode = 100;
                        } else {
                            Exception failure = result.getException();
                            if (failure instanceof ApiException) {
                                Status status = ((ApiException) failure).v;
                                statusCode = status.v;
                                R1.b_2 conn = status.y;
                                if (conn != null) {
                                    connCode = conn.w;
                                } else {
                                    connCode = -1;
                                }
                            } else {
                                statusCode = 101;
                                connCode = -1;
                            }
                        }
                        long currentTimeMillis;
                        // startTimeMs is subtracted from SystemClock.elapsedRealtime, so a start
                        // of 1000 and a current reading of 1250 give 250. When timing is off,
                        // timeout and wall time are sent as 0 and elapsed as -1.
                        if (enabled) {
                            long start = this.startTimeMs;
                            currentTimeMillis = System.currentTimeMillis();
                            elapsed = (int) (SystemClock.elapsedRealtime() - start);
                        } else {
                            timeoutMs = 0L;
                            currentTimeMillis = 0L;
                        }
                        common.ReportEvent event = new common.ReportEvent(this.requestId, statusCode, connCode, timeoutMs, currentTimeMillis, null, null, sessionCount, elapsed);
                        ReportPayload payload = new ReportPayload(event, code, limit, sample);
                        Handler handler = apiManager.handler;
                        // The event is handed to the manager's handler thread rather than
                        // processed inline.
                        handler.sendMessage(handler.obtainMessage(18, payload));
                    }
                }
            }
        }
    }
}
