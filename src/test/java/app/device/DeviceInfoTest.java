/*
 * Tests ResourcesDeviceInfo's screen answers and both network status classes under Robolectric. A
 * quarter turn swaps width and height, a half turn keeps them, and the sw600dp qualifier makes a
 * newly built instance report a large screen. Rotations that are not quarter turns throw. The
 * network answers follow the shadowed active network's capabilities, its restrict-background
 * status and its network info.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.media.AndroidResourceReader;
import app.media.FileStorage;
import app.photo.presenter.ScreenSize;
import logging.LoggerImpl;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceInfoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private DeviceInfo deviceInfo() {
        LoggerImpl logger = new LoggerImpl();
        // Builds a new instance on each call, so one built after a qualifier change reads the new
        // resources.
        return new ResourcesDeviceInfo(context, new AndroidResourceReader(logger, context, new FileStorage(logger)));
    }

    @Test
    public void screenAnswersFollowResourcesAndRotation() {
        DeviceInfo info = deviceInfo();
        ScreenSize size = info.getScreenSize();
        // Example: a 320 by 480 screen turned by 90 reads 480 by 320.
        ScreenSize turned = info.getScreenSizeForRotation(90);
        assertEquals(size.width, turned.height);
        assertEquals(size.height, turned.width);
        assertEquals(size.width, info.getScreenSizeForRotation(180).width);
        assertFalse(info.isLargeScreen());

        // The qualifier lasts for the rest of the test; only the freshly built instance is checked
        // for a large screen, while dpToPx still uses the instance built before.
        RuntimeEnvironment.setQualifiers("sw600dp");
        assertTrue(deviceInfo().isLargeScreen());
        // Rounds half up: density 2 gives (int)(20 + 0.5) = 20, and density 1.33 gives (int)(13.3
        // + 0.5) = 13.
        assertEquals((int) (10 * info.getDensity() + 0.5f), info.dpToPx(10));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rotationOutsideQuarterTurnsIsRejected() {
        // 45 is not a multiple of 90, so the call throws.
        deviceInfo().getScreenSizeForRotation(45);
    }

    @Test
    public void networkAnswersFollowTheActiveNetwork() {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkStatus status = new ModernNetworkStatus(context);

        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), wifi);
        assertTrue(status.isNetworkConnected());

        // Capabilities with no transport count as not connected.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        assertFalse(status.isNetworkConnected());

        shadowOf(manager).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
        // With restriction enabled, the answer equals whether the active network is metered.
        assertEquals(manager.isActiveNetworkMetered(), status.isMeteredDataRestricted());
        shadowOf(manager).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED);
        assertFalse(status.isMeteredDataRestricted());

        // The legacy status reads the active network info; with none, it reports disconnected.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(new LegacyNetworkStatus(context).isNetworkConnected());
    }
}
