/*
 * Runnable whose kind selects one of four jobs on an untyped target and argument. Kind 0 records a
 * click for a TaggingJsBridge by appending signals to a URL and pinging it. Kind 1 reports an
 * error under one of two tags, depending on a flag, and kind 2 passes an event to a listener. Any
 * other kind loads a request into an AdContainerView and reports an IllegalStateException instead
 * of throwing it.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.Ab;
import com.google.android.gms.internal.ads.Fs;
import com.google.android.gms.internal.ads.Io;
import com.google.android.gms.internal.ads.Mb;
import com.google.android.gms.internal.ads.QJ;
import com.google.android.gms.internal.ads.aI;
import com.google.android.gms.internal.ads.cI;
import com.google.android.gms.internal.ads.mH;
import com.google.android.gms.internal.ads.vi;
import com.google.android.gms.internal.ads.zzavt;

import ads.client.ConfigHolder;

import app.core.AppContainer;
import app.request.AdContainerView;
import app.request.LoadRequest;
import app.util.DebugLog;

public final class SignalRunnable implements Runnable
{
    public final int kind;
    public final Object target;
    public final Object argument;

    public SignalRunnable(Object target, int kind, Object argument)
    {
       this.kind = kind;
       this.target = target;
       this.argument = argument;
    }

    @Override
    public final void run()
    {
       switch (kind) {
          case 0: {
             TaggingJsBridge bridge = (TaggingJsBridge) this.target;
             WebView webView = bridge.webView;
             Context context = bridge.context;
             Uri uri = Uri.parse((String) this.argument);
             try {
                 Ab flag = Mb.Yb;
                 // The override appender is used only when this flag is on and an override is set;
                 // otherwise the bridge's default appender handles the URI.
                 if ((Boolean) ConfigHolder.instance.flags.a(flag)) {
                     mH override = bridge.signalAppenderOverride;
                     if (override != null) {
                         uri = override.a(uri, context, webView, null);
                     } else {
                         uri = bridge.signalAppender.a(uri, context, webView, null);
                     }
                 } else {
                     uri = bridge.signalAppender.a(uri, context, webView, null);
                 }
             } catch (zzavt exception) {
                 // On failure uri keeps its parsed value, so the click is still pinged, just
                 // without the appended signal.
                 DebugLog.error("Failed to append the click signal to URL: ", exception);
                 AppContainer.instance.exceptionReporter.h("TaggingLibraryJsInterface.recordClick", exception);
             }
             // Runs on every path, including after an append failure.
             bridge.clickPinger.a(uri.toString(), null, null, null);
             return;
          }
          case 1: {
             Context context = ((Io) this.target).a;
             Throwable error = (Throwable) this.argument;
             Ab flag = Mb.pa;
             // The flag picks both the reporter and the tag: "AttributionReporting" when on,
             // "AttributionReportingSampled" when off.
             if ((Boolean) ConfigHolder.instance.flags.a(flag)) {
                 vi.e(context).a("AttributionReporting", error);
             } else {
                 vi.c(context).a("AttributionReportingSampled", error);
             }
             return;
          }
          case 2: {
             Fs listener = ((cI) this.target).f.c;
             aI event = (aI) this.argument;
             listener.V(new QJ(6, event));
             return;
          }
          default: {
             AdContainerView adView = (AdContainerView) this.target;
             LoadRequest adRequest = (LoadRequest) this.argument;
             try {
                 adView.delegate.b(adRequest.requestData);
             } catch (IllegalStateException exception) {
                 // The error is reported with the view's own Context, and the runnable then ends
                 // normally.
                 vi.c(adView.getContext()).a("BaseAdView.loadAd", exception);
             }
             return;
          }
       }
    }
}
