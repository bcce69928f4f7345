/*
 * Attaches a global-layout listener once per instance. It goes to the activity's decor view when
 * the window chain exists, and a tracker built from both listeners attaches to the tracker's own
 * view when that view's observer is alive. The attached flag makes later calls return at once.
 */
package app.tasks;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.google.android.gms.internal.ads.Hm;
import com.google.android.gms.internal.ads.Rk;
import com.google.android.gms.internal.ads.Sk;

import ads.core.AppContainer;

import java.lang.ref.WeakReference;

public final class LayoutListenerAttacher {
   public Activity activity;
   public final Hm attachListener;
   public boolean attached;
   public boolean pendingAttach;
   public boolean done;
   public final Hm layoutListener;

   public LayoutListenerAttacher(Activity activity, Hm attachListener, Hm layoutListener) {
      this.activity = activity;
      this.attachListener = attachListener;
      this.layoutListener = layoutListener;
   }

   public final void attachLayoutListener() {
      if (this.attached) {
         return;
      }
      // Each link (activity, window, decor view, observer) is checked for null; a missing one only
      // skips the decor registration.
      if (this.activity != null) {
         Window window = this.activity.getWindow();
         if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
               ViewTreeObserver decorObserver = decorView.getViewTreeObserver();
               if (decorObserver != null) {
                  decorObserver.addOnGlobalLayoutListener(this.layoutListener);
               }
            }
         }
      }
      Rk monitor = AppContainer.INSTANCE.layoutMonitor;
      Hm attach = this.attachListener;
      Hm layout = this.layoutListener;
      Sk tracker = new Sk(attach, layout);
      // The tracker's v field holds a WeakReference to a view, which may already be cleared.
      Object viewHolder = tracker.v;
      WeakReference viewRef = (WeakReference)viewHolder;
      View view = (View)viewRef.get();
      ViewTreeObserver observer = null;
      if (view != null) {
         ViewTreeObserver candidate = view.getViewTreeObserver();
         // A ViewTreeObserver that is no longer alive throws when used, so only an alive one is
         // passed to the tracker.
         if (candidate != null && candidate.isAlive()) {
            observer = candidate;
         }
      }

      if (observer != null) {
         tracker.A(observer);
      }

      // Set even when neither registration took place, so a later call does not retry.
      this.attached = true;
   }

}
