// Stand-in for the Play Billing library: the client holds no purchases, so nothing is bought.
package com.android.billingclient.api;

import android.content.Context;

public final class BillingClient {
    public BillingClient(Context context) {
    }
}
