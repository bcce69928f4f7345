/*
 * Runs one of eleven unrelated actions picked by an integer kind, using two untyped values
 * captured at construction and cast in run to the types the chosen case expects. Kinds 0 through
 * 10 each have a case; any other kind falls to the default, which hands the first value, as a
 * Bundle, to a relay's callback. Cases 7 and 9 log and return instead of acting when measurement
 * is disabled or no service is bound. Case 10 applies a continuation to a finished result and
 * forwards the outcome to a ChainedContinuation.
 */
package app.tasks;

import android.content.Context;
import android.graphics.Typeface;
import android.media.metrics.NetworkEvent;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.C00;
import com.google.android.gms.internal.ads.GP;
import com.google.android.gms.internal.ads.Lv;
import com.google.android.gms.internal.ads.QG;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import ads.client.ErrorInfo;
import ads.core.AppContainer;
import ads.web.JsBridge;

import analytics.AnalyticsComponent;
import analytics.AnalyticsLogger;
import analytics.AnalyticsService;
import analytics.AnalyticsUtils;
import analytics.AppIdentity;
import analytics.AppInfo;
import analytics.ConditionalProperty;
import analytics.EventParcel;
import analytics.MeasurementEngine;
import analytics.MeasurementServiceApi;
import analytics.PropertyValue;
import analytics.ServiceConnector;
import analytics.ServiceTask;

import async.AsyncExecutor;
import async.AsyncExecutors;
import async.AsyncResult;
import async.ChainedContinuation;

import browser.CallbackRelay;

import fonts.FontLoader;

import ui.font.FontTarget;

import util.Validation;

public final class ActionRunnable2 implements Runnable {
   /**
    * Selects the case in run; a kind with no case of its own, negative ones included, reaches the
    * default.
    */
   public final int kind;
   public final Object first;
   public final Object second;

   /**
    * The second parameter is stored as second and the third as first, the reverse of their order
    * here; the boolean is not stored.
    */
   public ActionRunnable2(int kind, Object secondValue, Object firstValue, boolean unused) {
      this.kind = kind;
      this.first = firstValue;
      this.second = secondValue;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            AdRequest request = (AdRequest)this.first;
            Executor executor = (GP)this.second;
            AppContainer container = AppContainer.INSTANCE;
            DebugSessionManager manager = container.debugSessionManager;
            Context context = request.context;
            // A request whose id pair is not yet known for this context is registered and not
            // refreshed; only an already registered request is refreshed, and that refresh runs on
            // the given executor.
            if (!manager.isRegistered(context, request.primaryId, request.secondaryId)) {
               container.debugSessionManager.register(context, request.primaryId, request.secondaryId);
            } else {
               executor.execute(new RefreshRunnable(request));
            }
            return;
         }
         case 1:
            ((JsBridge)this.first).holder.webView.evaluateJavascript((String)this.second, null);
            return;
         case 2: {
            FontLoader.Callback callback = (FontLoader.Callback)this.first;
            Typeface typeface = (Typeface)this.second;
            FontTarget target = callback.target;
            // The callback may have no target; the loaded typeface is then dropped.
            if (target != null) {
               target.onFontLoaded(typeface);
            }
            return;
         }
         case 3:
            ((QG)this.first).z.d.J((ErrorInfo)this.second);
            return;
         case 4: {
            C00 reporter = (C00)this.first;
            NetworkEvent event = (NetworkEvent)this.second;
            reporter.y.reportNetworkEvent(event);
            return;
         }
         case 5:
            ((Lv)this.first).c_4(this.second);
            return;
         case 6: {
            ServiceTask task = (ServiceTask)this.first;
            AppInfo info = (AppInfo)this.second;
            MeasurementEngine engine = task.engine;
            engine.prepare();
            engine.handleAppInfo(info);
            return;
         }
         case 7: {
            AnalyticsComponent component = (AnalyticsComponent)this.second;
            // Thread and initialisation checks run before any bundle key is read.
            component.verifyThread();
            component.verifyInitialized();
            Bundle params = (Bundle)this.first;
            String name = params.getString("name");
            // The bundle must carry a property name.
            Validation.requireValue(name);
            AnalyticsService service = (AnalyticsService)component.host;
            // With measurement disabled, nothing is cleared and only a debug message is logged.
            if (!service.isEnabled()) {
               AnalyticsLogger logger = service.logger;
               AnalyticsService.ensureInitialized(logger);
               logger.debugChannel.log("Conditional property not cleared since app measurement is disabled");
               return;
            }

            // Only the name comes from the bundle; the other fields of the property are fixed
            // values.
            PropertyValue property = new PropertyValue(0L, null, name, "");
            EventParcel expiredEvent;
            try {
               AnalyticsUtils utils = service.utils;
               AnalyticsService.ensureActive(utils);
               params.getString("app_id");
               // If createEvent throws IllegalArgumentException, the whole clear is abandoned
               // without logging.
               expiredEvent = utils.createEvent(params.getString("expired_event_name"), params.getBundle("expired_event_params"), "", params.getLong("creation_timestamp"), true);
            } catch (IllegalArgumentException e) {
               return;
            }

            // Absent keys read as null for strings, 0 for longs and false for booleans, per
            // Bundle's getters.
            ConditionalProperty conditional = new ConditionalProperty(params.getString("app_id"), "", property, params.getLong("creation_timestamp"), params.getBoolean("active"), params.getString("trigger_event_name"), null, params.getLong("trigger_timeout"), null, params.getLong("time_to_live"), expiredEvent);
            service.connector().clearConditionalProperty(conditional);
            return;
         }
         case 8: {
            AnalyticsService service = (AnalyticsService)((AnalyticsComponent)this.first).host;
            AppIdentity identity = service.identity();
            String newId = (String)this.second;
            String oldId = identity.currentId;
            boolean changed = false;
            // Only replacing one non-null id with a different id counts: old "a" and new "b"
            // resets, while old null and new "a", or old "a" and new "a", leave changed false.
            if (oldId != null && !oldId.equals(newId)) {
               changed = true;
            }

            // The new id is stored before reset runs.
            identity.currentId = newId;
            if (changed) {
               service.identity().reset();
            }

            return;
         }
         case 9: {
            ServiceConnector connector = (ServiceConnector)this.second;
            MeasurementServiceApi api = connector.service;
            AnalyticsService service = (AnalyticsService)connector.host;
            // With no bound service the notice is not queued; it is logged as an error and
            // dropped.
            if (api == null) {
               AnalyticsLogger logger = service.logger;
               AnalyticsService.ensureInitialized(logger);
               logger.errorChannel.log("Failed to send app backgrounded");
               return;
            }

            try {
               // onRequestSent runs only when the remote call returns normally; a RemoteException
               // skips it and is logged with its cause.
               api.notifyBackgrounded((AppInfo)this.first);
               connector.onRequestSent();
            } catch (RemoteException e) {
               AnalyticsLogger logger = service.logger;
               AnalyticsService.ensureInitialized(logger);
               logger.failureChannel.logWithCause(e, "Failed to send app backgrounded to the service");
            }

            return;
         }
         case 10: {
            ChainedContinuation chained = (ChainedContinuation)this.second;
            AsyncResult next;
            try {
               // getResult sits inside the try, so a failed or cancelled antecedent lands in the
               // handlers below.
               next = chained.continuation.apply(((AsyncResult)this.first).getResult());
            } catch (RuntimeExecutionException e) {
               // The wrapper's cause is passed on when it is an Exception; otherwise the wrapper
               // itself is reported.
               if (e.getCause() instanceof Exception) {
                  chained.onFailure((Exception)e.getCause());
                  return;
               }
               chained.onFailure(e);
               return;
            } catch (CancellationException e) {
               chained.onCanceled();
               return;
            } catch (Exception e) {
               chained.onFailure(e);
               return;
            }

            // A null continuation result becomes a failure with a NullPointerException.
            if (next == null) {
               chained.onFailure(new NullPointerException("Continuation returned null"));
            } else {
               // The chained object listens for all three outcomes of next on the default
               // executor, so whichever outcome next reaches is forwarded.
               AsyncExecutor executor = AsyncExecutors.DEFAULT;
               next.addSuccessListener(executor, chained);
               next.addFailureListener(executor, chained);
               next.addCanceledListener(executor, chained);
            }
            return;
         }
         default:
            ((CallbackRelay)this.second).callback.deliver((Bundle)this.first);
      }
   }

   public ActionRunnable2(Object firstValue, int kind, Object secondValue) {
      this.kind = kind;
      this.first = firstValue;
      this.second = secondValue;
   }
}
