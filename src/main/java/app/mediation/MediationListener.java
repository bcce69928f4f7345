package app.mediation;

import ads.AdLoadCallback;

/**
 * The type parameters are not used by the method declared here.
 */
public interface MediationListener<MediationAdT, MediationAdCallbackT> {
  void onAdResult(AdLoadCallback result);
}
