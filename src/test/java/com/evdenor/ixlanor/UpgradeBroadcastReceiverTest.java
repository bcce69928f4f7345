package com.evdenor.ixlanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The package-replaced broadcast reaches the receiver that the manifest declares, which the
 * application's component injects; its code asks for no notification reset, so no id is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeBroadcastReceiverTest {
    @Test
    public void packageReplacedBroadcastInjectsTheReceiver() throws Exception {
        IxlaNorApplication application = (IxlaNorApplication) RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(application.getPackageName());
        // Robolectric does not register manifest receivers: register the one the manifest names.
        List<ResolveInfo> declared = application.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one receiver must be declared for this action; building it from that class name
        // ties the test to the manifest entry.
        assertEquals(1, declared.size());
        UpgradeBroadcastReceiver receiver =
                (UpgradeBroadcastReceiver) Class.forName(declared.get(0).activityInfo.name).newInstance();
        application.registerReceiver(receiver, new IntentFilter(Intent.ACTION_MY_PACKAGE_REPLACED));

        application.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper; idling runs onReceive before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The receiver must hold the very object the component provides, which shows that
        // injection happened.
        assertSame(application.getComponent().sessionProvider.get(), receiver.settings);
        // -1 is the default passed in, so it comes back only if no id was ever stored.
        assertEquals(-1, receiver.settings.getInt("notification_lst_id", -1));
    }
}
