// Stand-in for a Play services API call description and its builder.
package apicalls;

import api.SupplierCallback;
import services.FeatureKey;

public abstract class ApiCall {
    public ApiCall(FeatureKey[] features, boolean autoResolve, int methodKey) {
    }

    public static final class Builder<A, R> {
        public SupplierCallback remoteCall;
        public boolean autoResolve = true;
        public FeatureKey[] features;
        public int methodKey;
    }
}
