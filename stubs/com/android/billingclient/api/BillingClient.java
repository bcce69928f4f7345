// Stand-in for the Play Billing library: nothing is bought, so no subscription is found. Only a
// test's own call to setPurchasedForTest adds a purchase.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    public static final String SUBS = "subs";

    private static final List<String> purchases = new ArrayList<>();

    public BillingClient(Context context) {
    }

    /** The product ids bought of that type. */
    public List<String> queryPurchases(String productType) {
        synchronized (purchases) {
            return new ArrayList<>(purchases);
        }
    }

    public static void setPurchasedForTest(String productId) {
        synchronized (purchases) {
            purchases.clear();
            if (productId != null) {
                purchases.add(productId);
            }
        }
    }
}
