// Stand-in for the Mobile Ads SDK's request configuration, built from the test device ids.
package adcore;

import java.util.List;

public final class TestDeviceConfig {
    /**
     * Drops the ids, which the SDK's configuration keeps.
     */
    public TestDeviceConfig(List<String> testDeviceIds) {
    }
}
