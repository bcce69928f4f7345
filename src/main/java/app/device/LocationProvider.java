package app.device;

/** Where the device is, as far as its SIM or network tells. */
public interface LocationProvider {
  /** Two-letter lowercase country code, or null when unknown. */
  String getCountryCode();

  boolean isUnitedStates();

  boolean isInEuropeanUnion();
}
