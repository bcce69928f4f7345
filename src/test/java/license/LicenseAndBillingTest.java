package license;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.consent.AnalyticsConsentManager;
import app.device.CountryInfo;
import app.media.ConfigPreferences;
import subscription.SubscriptionState;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LicenseAndBillingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aRecheckTakesTheServersRefusal() {
        LicenseManager manager = new LicenseManager(context);
        manager.allow(0);
        manager.recheck();
        assertFalse(manager.licensed);
    }

    @Test
    public void nothingIsSubscribedUntilATestBuysIt() {
        SubscriptionState state = new SubscriptionState(context,
                new AnalyticsConsentManager(context, new ConfigPreferences(context), new CountryInfo(context)));
        assertFalse(state.isSubscribed());
        BillingClient.setPurchasedForTest("remove_ads");
        try {
            assertTrue(state.isSubscribed());
        } finally {
            BillingClient.setPurchasedForTest(null);
        }
    }
}
