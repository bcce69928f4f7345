/*
 * Adapts one untyped target object to several callback interfaces, with each method casting target
 * to the type it needs. Connection failures need a ServiceConnector and log routing needs an
 * AnalyticsComponent. Success and failure results need an lt, and get needs an InstanceHolder
 * whose value is a Context. Which methods work depends on what was passed to the constructor, and
 * calling any other throws ClassCastException.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.Fs;
import com.google.android.gms.internal.ads.kt;
import com.google.android.gms.internal.ads.lt;
import com.google.android.gms.internal.ads.xP;
import com.google.android.gms.internal.ads.yQ;

import app.di.factory.ServiceFactory;

import base.ServiceComponent;

import client.ConnectionStatus;
import client.ServiceClient;

import crash.telemetry.TelemetryReporter;

import inject.InstanceHolder;
import inject.InstanceSource;

import java.util.List;

import analytics.AnalyticsComponent;
import analytics.AnalyticsLogger;
import analytics.AnalyticsService;
import analytics.LogChannel;

import service.ServiceConnector;

public final class AdsCallbackAdapter implements xP, InstanceSource, ServiceClient.FailureListener {
    public final Object target;

    public AdsCallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public void clearPending(ConnectionStatus status) {
        ServiceConnector connector = (ServiceConnector) target;
        synchronized (connector.lock) {
            // The failure status is ignored, and only the connecting flag is reset, with the write
            // made while holding connector.lock.
            connector.connecting = false;
        }
    }

    public void dispatchEvent(int type, String name, List args, boolean foreground, boolean trusted) {
        ServiceComponent component = (AnalyticsComponent) target;
        LogChannel channel;
        // type is 1-based: 1 selects the trace channel, 2 an error channel, 4 debug and 5 a
        // warning channel, while 3 or any other value falls to info. For error and warning,
        // foreground takes precedence over trusted: type 5 with foreground false and trusted true
        // picks warningLog, and with trusted false it picks untrustedWarningLog.
        switch (type - 1) {
            case 0:
                AnalyticsLogger traceLogger = ((AnalyticsService) component.service).logger;
                AnalyticsService.checkInitialized(traceLogger);
                channel = traceLogger.traceLog;
                break;
            case 1:
                if (foreground) {
                    AnalyticsLogger logger = ((AnalyticsService) component.service).logger;
                    AnalyticsService.checkInitialized(logger);
                    channel = logger.foregroundErrorLog;
                    break;
                } else if (!trusted) {
                    AnalyticsLogger logger = ((AnalyticsService) component.service).logger;
                    AnalyticsService.checkInitialized(logger);
                    channel = logger.untrustedErrorLog;
                    break;
                } else {
                    AnalyticsLogger logger = ((AnalyticsService) component.service).logger;
                    AnalyticsService.checkInitialized(logger);
                    channel = logger.errorLog;
                    break;
                }
            case 3:
                AnalyticsLogger debugLogger = ((AnalyticsService) component.service).logger;
                AnalyticsService.checkInitialized(debugLogger);
                channel = debugLogger.debugLog;
                break;
            case 4:
                if (foreground) {
                    AnalyticsLogger logger = ((AnalyticsService) component.service).logger;
                    AnalyticsService.checkInitialized(logger);
                    channel = logger.foregroundWarningLog;
                    break;
                } else if (!trusted) {
                    AnalyticsLogger logger = ((AnalyticsService) component.service).logger;
                    AnalyticsService.checkInitialized(logger);
                    channel = logger.untrustedWarningLog;
                    break;
                } else {
                    AnalyticsLogger logger = ((AnalyticsService) component.service).logger;
                    AnalyticsService.checkInitialized(logger);
                    channel = logger.warningLog;
                    break;
                }
            default:
                AnalyticsLogger infoLogger = ((AnalyticsService) component.service).logger;
                AnalyticsService.checkInitialized(infoLogger);
                channel = infoLogger.infoLog;
                break;
        }
        // Only one, two or three arguments are passed on, and an empty list or a list of four or
        // more logs just the name and drops the arguments. The overloads differ in order: name
        // comes last for one and two arguments but first for three.
        int size = args.size();
        if (size == 1) {
            channel.logWithArg(args.get(0), name);
        } else if (size != 2) {
            if (size != 3) {
                channel.log(name);
            } else {
                channel.logWithThreeArgs(name, args.get(0), args.get(1), args.get(2));
            }
        } else {
            channel.logWithTwoArgs(args.get(0), args.get(1), name);
        }
    }

    @Override
    public void d(Object obj) {
        Fs fs = (lt) target;
        CallbackResult result = (CallbackResult) obj;
        // The result is wrapped with a fixed 4 and handed to V while holding the monitor of fs.
        synchronized (fs) {
            fs.V(new yQ(4, result));
        }
    }

    public AdsCallbackAdapter() {
        this.target = new ServiceFactory();
    }

    @Override
    public void f(Throwable th) {
        Fs fs = (lt) target;
        // getMessage may return null, in which case kt is built with null.
        String message = th.getMessage();
        synchronized (fs) {
            fs.V(new kt(message));
        }
    }

    @Override
    public Object get() {
        Context context = (Context) ((InstanceHolder) target).value;
        // A new TelemetryReporter is built on every call, so callers never share one instance
        // through this source.
        return new TelemetryReporter(context);
    }
}
