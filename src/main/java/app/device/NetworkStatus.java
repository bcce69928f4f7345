package app.device;

/** Network status information. */
public interface NetworkStatus {
  /** Returns {@code true} if data restriction is set for metered networks (high cost). */
  boolean isMeteredDataRestricted();

  /** Returns {@code true} if any network is connected. */
  boolean isNetworkConnected();
}
