/*
 * Reports network state through ConnectivityManager, using the active Network and its
 * capabilities. The metered check matches LegacyNetworkStatus. Connectivity requires an active
 * network whose capabilities list one of seven transports.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import checks.Preconditions;

/** Network status getter using modern Android API. */
public final class ModernNetworkStatus implements NetworkStatus {
  public final Context applicationContext;

  public ModernNetworkStatus(final Context applicationContext) {
    Preconditions.checkNotNull(applicationContext, "applicationContext");

    this.applicationContext = applicationContext;
  }

  @Override
  public boolean isMeteredDataRestricted() {
    final ConnectivityManager connectivityManager =
        (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    // An unmetered active network always returns false; on a metered one, an ENABLED or
    // WHITELISTED background status returns true.
    if (connectivityManager.isActiveNetworkMetered()) {
      final int restrictBackgroundStatus =
          connectivityManager.getRestrictBackgroundStatus();

      return restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
          || restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED;
    } else {
      return false;
    }
  }

  @Override
  public boolean isNetworkConnected() {
    final ConnectivityManager connectivityManager =
        (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    final Network activeNetwork = connectivityManager.getActiveNetwork();
    // With no default network there is nothing to inspect, so the device counts as disconnected.
    if (activeNetwork == null) {
      return false;
    }

    final NetworkCapabilities networkCapabilities =
        connectivityManager.getNetworkCapabilities(activeNetwork);
    // Capabilities can be null for a network the manager no longer knows, such as one lost between
    // the two calls; that also counts as disconnected.
    if (networkCapabilities == null) {
      return false;
    }

    // Only transport types are checked here, not capabilities such as internet access, and a
    // network whose only transports are outside this list returns false.
    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)
        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
  }
}
