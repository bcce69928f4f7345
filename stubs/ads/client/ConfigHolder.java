// Stand-in for the Mobile Ads SDK's flag values: each flag reads as its default.
package ads.client;

import com.google.android.gms.internal.ads.Ab;

public final class ConfigHolder {
    public static final ConfigHolder instance = new ConfigHolder();

    public final Values values = new Values();
    public final Values flags = values;

    public static final class Values {
        public Object get(Ab flag) {
            return flag.defaultValue;
        }

        public Object read(Ab flag) {
            return get(flag);
        }
    }
}
