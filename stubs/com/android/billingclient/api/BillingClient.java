// Stand-in for the Play Billing library: nothing is bought, so no subscription is found.
package com.android.billingclient.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class BillingClient {
    public static final String SUBS = "subs";

    public BillingClient(Context context) {
    }

    /** The product ids bought of that type: none. */
    public List<String> queryPurchases(String productType) {
        return Collections.emptyList();
    }
}
