/*
 * Works out a lowercase two-letter country code once, at construction, from the telephony service,
 * and answers region checks against it. When no code can be found, both isUnitedStates and
 * isInEuropeanUnion return true.
 */
package app.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/** Provides information about device location. */
public final class CountryInfo implements LocationProvider {
  /**
   * isInEuropeanUnion matches these lowercase codes exactly, so an entry written in another case
   * would never match.
   */
  public final String[] EU_COUNTRIES = new String[]{
      "at", // Austria.
      "be", // Belgium.
      "bg", // Bulgaria.
      "hr", // Croatia.
      "cy", // Cyprus.
      "cz", // Czech Republic.
      "dk", // Denmark.
      "ee", // Estonia.
      "fi", // Finland.
      "fr", // France.
      "de", // Germany.
      "gr", // Greece.
      "hu", // Hungary.
      "is", // Iceland.
      "ie", // Ireland.
      "it", // Italy.
      "lv", // Latvia.
      "li", // Liechtenstein.
      "lt", // Lithuania.
      "lu", // Luxembourg.
      "mt", // Malta.
      "nl", // Netherlands.
      "no", // Norway.
      "pl", // Poland.
      "pt", // Portugal.
      "ro", // Romania.
      "sk", // Slovakia.
      "si", // Slovenia.
      "es", // Spain.
      "se", // Sweden.
      "ch", // Switzerland.
      "gb", // United kingdom.
  };

  public final String countryCode;

  /** Constructs country info instance. */
  public CountryInfo(final Context context) {
    final TelephonyManager telephonyManager =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    String countryCode = null;
    if (telephonyManager != null) {
      final String simCountryIso = telephonyManager.getSimCountryIso();
      // The SIM country wins when it has exactly two characters; it is lowercased with Locale.US
      // so the result does not depend on the device locale.
      if (simCountryIso != null && simCountryIso.length() == 2) {
        countryCode = simCountryIso.toLowerCase(Locale.US);
      } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
        final String networkCountryIso = telephonyManager.getNetworkCountryIso();
        if (networkCountryIso != null && networkCountryIso.length() == 2) {
          countryCode = networkCountryIso.toLowerCase(Locale.US);
        }
      }
    }

    this.countryCode = countryCode;
  }

  @Override
  public String getCountryCode() {
    return countryCode;
  }

  @Override
  public boolean isUnitedStates() {
    if (countryCode == null) {
      return true;
    }

    return countryCode.equals("us");
  }

  @Override
  public boolean isInEuropeanUnion() {
    if (countryCode == null) {
      return true;
    }

    // Scans the array in a linear pass: "fr" returns true, while "us" falls through to false.
    for (final String EU_COUNTRIE : EU_COUNTRIES) {
      if (countryCode.equals(EU_COUNTRIE)) {
        return true;
      }
    }

    return false;
  }
}
