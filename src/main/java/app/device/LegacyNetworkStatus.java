/*
 * Reports network state through ConnectivityManager, using the older active-network-info query to
 * decide whether the device is connected.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import checks.Preconditions;

/** Network status getter based on the active network info. */
public final class LegacyNetworkStatus implements NetworkStatus {
  public final Context applicationContext;

  public LegacyNetworkStatus(final Context applicationContext) {
    Preconditions.checkNotNull(applicationContext, "applicationContext");

    this.applicationContext = applicationContext;
  }

  @Override
  public boolean isMeteredDataRestricted() {
    final ConnectivityManager connectivityManager =
        (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Only a metered active network can count as restricted; there, an ENABLED or WHITELISTED
    // background status returns true and DISABLED returns false.
    if (connectivityManager.isActiveNetworkMetered()) {
      final int restrictBackgroundStatus =
          connectivityManager.getRestrictBackgroundStatus();

      return restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
          || restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED;
    } else {
      return false;
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public boolean isNetworkConnected() {
    final ConnectivityManager connectivityManager =
        (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null info means there is no active network, which counts as not connected.
    final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }
}
