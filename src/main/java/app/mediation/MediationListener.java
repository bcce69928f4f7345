/*
 * Listener handed an AdResult through its single callback method.
 */
package app.mediation;

import results.AdResult;

public interface MediationListener<MediationAdT, MediationAdCallbackT> {
  void onAdResult(AdResult result);
}
