// Stand-in for the consent SDK's debug settings.
package consentform;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class DebugOptions {
    /**
     * This stub keeps nothing from the builder, unlike the consent SDK's debug settings.
     */
    public DebugOptions(Builder builder) {
    }

    public static final class Builder {
        public int geography;
        public final List<String> testDeviceIds = new ArrayList<>();

        public Builder(Context context) {
        }

        public DebugOptions build() {
            return new DebugOptions(this);
        }
    }
}
