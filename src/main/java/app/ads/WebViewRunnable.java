/*
 * Runnable that performs one deferred call on a target chosen by kind. The call evaluates a script
 * in a bridge's WebView, loads a URL into a view, sends a "pubVideoCmd" command with parameters,
 * forwards a string or an EventInfo, or reports a PlaybackErrorEvent to a session. Target and
 * argument are untyped, so each branch casts them to the types its kind expects.
 */
package app.ads;

import android.media.metrics.PlaybackErrorEvent;

import com.google.android.gms.internal.ads.C00;
import com.google.android.gms.internal.ads.Jm;
import com.google.android.gms.internal.ads.Tf;
import com.google.android.gms.internal.ads.YF;
import com.google.android.gms.internal.ads.ix;

import java.util.HashMap;

import ads.client.EventInfo;

public final class WebViewRunnable implements Runnable
{
	public final int kind;
	public final Object target;
	public final Object argument;

	public WebViewRunnable(Object target, int kind, Object argument){
	   this.kind = kind;
	   this.target = target;
	   this.argument = argument;
	}

	@Override
	public final void run(){
	   switch (kind) {
	      // The null callback discards the script's result. Android requires WebView methods to
	      // run on the WebView's own thread.
	      case 0:
	         ((QueryInfoCallback) target).bridge.webView.evaluateJavascript((String) this.argument, null);
	         return;
	      case 1: {
	         Tf view = (Tf) target;
	         String url = (String) this.argument;
	         view.v.loadUrl(url);
	         return;
	      }
	      case 2: {
	         Jm player = (Jm) target;
	         HashMap params = (HashMap) this.argument;
	         player.v.R("pubVideoCmd", params);
	         return;
	      }
	      case 3:
	         ((ix) target).d.n((String) this.argument);
	         return;
	      case 4:
	         ((YF) target).z.d.J((EventInfo) this.argument);
	         return;
	      default: {
	         C00 session = (C00) target;
	         PlaybackErrorEvent event = (PlaybackErrorEvent) this.argument;
	         // Any kind other than 0 to 4 lands here, so the target must be a C00 and the argument
	         // a PlaybackErrorEvent.
	         session.y.reportPlaybackErrorEvent(event);
	         return;
	      }
	   }
	}
}
