/*
 * Writes verbose ad logs only when both the log level check and a runtime flag pass. Long messages
 * are split by the shared line splitter; the first part goes under the tag "Ads" and each later
 * part under "Ads-cont".
 */
package app.tasks;

import android.util.Log;

import com.google.android.gms.internal.ads.Gc;
import com.google.android.gms.internal.ads.sM;
import com.google.android.gms.internal.ads.uM;

import java.util.Iterator;

import ads.util.DebugLog;

public final class AdsLog extends DebugLog {

   // Messages longer than 4000 characters are logged in parts.
   public static void logVerbose(String text) {
      if (isVerboseEnabled()) {
         // Null text, or text of 4000 characters or fewer, is logged in one call.
         if (text != null && text.length() > 4000) {
            uM partition = DebugLog.lineSplitter;
            Iterator groups = partition.a.e(partition, text);
            boolean first = true;

            while(true) {
               sM group = (sM)groups;
               if (!group.hasNext()) {
                  break;
               }

               String partText = (String)group.next();
               if (first) {
                  Log.v("Ads", partText);
               } else {
                  Log.v("Ads-cont", partText);
               }

               first = false;
            }
         } else {
            Log.v("Ads", text);
         }
      }

   }

   public static void logVerboseWithError(String text, Throwable cause) {
      if (isVerboseEnabled()) {
         Log.v("Ads", text, cause);
      }

   }

   public static boolean isVerboseEnabled() {
      // Because && short-circuits, the flag is read only when isLoggable(2) passes.
      return DebugLog.isLoggable(2) && (Boolean)Gc.a.c();
   }
}
