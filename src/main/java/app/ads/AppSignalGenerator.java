/*
 * Builds, once per instance, a JSON object of app signals and then replaces each value with its
 * Base64 text. The signals are the package name, version code and name, the experiment ids that
 * also appear in a configured comma-separated flag, and a version string. getSignals returns that
 * object, running initialize(null) first if needed. Calling initialize with a WebView can also
 * register a document-start script that embeds the signals. The AtomicBoolean lets the build run
 * at most once, so whichever of the two calls comes first decides whether a WebView is seen.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.AN;
import com.google.android.gms.internal.ads.Eb;
import com.google.android.gms.internal.ads.Jc;
import com.google.android.gms.internal.ads.Mb;
import com.google.android.gms.internal.ads.lO;
import com.google.android.gms.internal.ads.qN;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

import ads.client.ConfigHolder;

import app.core.AppContainer;
import app.tasks.ProviderAdapter;
import app.util.ParcelInfo;
import app.web.ImageTypeDetector;
import app.web.WebViewSupport;
import app.web.boundary.BoundaryProxy;
import app.web.impl.WebFeature;
import app.wrappers.PackageLookup;

public final class AppSignalGenerator
{
    /**
     * Filled in place by initialize and handed out directly by getSignals, so all callers share
     * this one object.
     */
    public final JSONObject signals = new JSONObject();
    /**
     * Set by getAndSet in initialize; once it is true, no later call rebuilds the signals or
     * registers a script.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final Context context;
    public final ApplicationInfo applicationInfo;
    public final ArrayList experimentIds;
    public final ParcelInfo versionInfo;

    public AppSignalGenerator(Context context, ArrayList experimentIds, ParcelInfo versionInfo){
        this.context = context;
        this.applicationInfo = context.getApplicationInfo();
        this.experimentIds = experimentIds;
        this.versionInfo = versionInfo;
    }

    public final JSONObject getSignals()
    {
       // Passing null builds the signals but skips the script step, which needs a non-null
       // WebView.
       if (!this.initialized.get()) initialize(null);
       return this.signals;
    }

    public final void initialize(WebView webView){
       // Only the first caller gets false back. For example, if getSignals ran first, a later
       // initialize(webView) finds true and does nothing.
       if (!this.initialized.getAndSet(true)) {
          PackageInfo packageInfo = null;
          ApplicationInfo appInfo = this.applicationInfo;
          if (appInfo != null) {
             try {
                // A missing package leaves packageInfo null, so vc and vnm are simply left out of
                // the signals.
                packageInfo = PackageLookup.of(this.context).c(appInfo.packageName, 0);
             } catch (PackageManager.NameNotFoundException exception) {
             }
          }

          JSONObject jSONObject = this.signals;
          try {
             if (packageInfo != null) {
                jSONObject.put("vc", packageInfo.versionCode);
                jSONObject.put("vnm", packageInfo.versionName);
             }
             if (appInfo != null) jSONObject.put("pn", appInfo.packageName);
             ArrayList ids = this.experimentIds;
             ArrayList matched = new ArrayList<>();
             Eb experimentsFlag = Mb.P9;
             // The limit -1 keeps empty fields, so a flag value of "a,,b" gives "a", "" and "b".
             // With experimentIds holding "b" and "c", matched becomes just ["b"]; ids missing
             // from the flag are dropped.
             for (String id : ((String) ConfigHolder.instance.flags.a(experimentsFlag)).split(",", -1)) {
                if (ids.contains(id)) matched.add(id);
             }
             jSONObject.put("eid", matched);
             jSONObject.put("js", this.versionInfo.version);

             // Every signal value is stored Base64-encoded
             Iterator<String> keys = jSONObject.keys();
             while (keys.hasNext()) {
                String key = keys.next();
                Object value = jSONObject.get(key);
                // Flag 2 is Base64.NO_WRAP, so each encoded value stays on one line; the encoded
                // text is put back under the same key.
                if (value != null) jSONObject.put(key, Base64.encodeToString(value.toString().getBytes(), 2));
             }
          } catch (JSONException exception) {
             // After a JSON failure the object keeps whatever was put before it, and the script
             // step below still runs.
             AppContainer.instance.exceptionReporter.h("PawAppSignalGenerator.initialize", exception);
          }

          // Injects the signals into every page as a document-start script
          if ((Boolean) Jc.b.c() && ImageTypeDetector.isFeatureSupported("DOCUMENT_START_SCRIPT") && webView != null) {
             Locale locale = Locale.getDefault();
             Eb scriptFlag = Mb.O9;
             // Inside initialize the flag is already true, so getSignals returns the object
             // without recursing. The flag value is the format template and receives the JSON
             // object as its argument.
             String script = String.format(locale, (String) ConfigHolder.instance.flags.a(scriptFlag), getSignals());
             int x = AN.x;
             qN origins = new lO("*");
             int initState = WebViewSupport.initState;
             // If this feature check fails, the method throws instead of returning quietly.
             if (!WebFeature.documentStartScript.d()) {
                throw WebFeature.unsupported();
             }
             Class<ScriptHandlerBoundaryInterface> handlerType = ScriptHandlerBoundaryInterface.class;
             ProviderAdapter adapter = WebViewSupport.getAdapter(webView);
             String[] allowedOrigins = (String[]) origins.toArray(new String[0]);
             ScriptHandlerBoundaryInterface handler = BoundaryProxy.create(handlerType,
                   ((WebViewProviderBoundaryInterface) adapter.provider).addDocumentStartJavaScript(script, allowedOrigins));
             return;
          }
       }
    }
}
