/*
 * Static wrappers for three platform calls: an Instant as a UTC OffsetDateTime, a job's
 * battery-not-low requirement, and registering a broadcast receiver with a flag.
 */
package app.tasks;

import android.app.job.JobInfo;
import android.content.Context;
import android.content.IntentFilter;

import android.content.BroadcastReceiver;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

public final class PlatformHelper {

   public static OffsetDateTime toUtcOffset(Instant instant) {
      // Same instant, shown with offset zero.
      return instant.atOffset(ZoneOffset.UTC);
   }

   public static void setRequiresBatteryNotLow(JobInfo.Builder builder, boolean bl) {
      builder.setRequiresBatteryNotLow(bl);
   }

   // Flag 4 marks the receiver as not exported.
   public static void registerReceiver(Context context, BroadcastReceiver l8, IntentFilter intentFilter) {
      context.registerReceiver(l8, intentFilter, 4);
   }
}
