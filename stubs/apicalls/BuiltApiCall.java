// Stand-in for a built Play services API call: runs its remote call against a client.
package apicalls;

import services.FeatureKey;

public final class BuiltApiCall extends ApiCall {
    public BuiltApiCall(ApiCall.Builder builder, FeatureKey[] features, boolean autoResolve, int methodKey) {
        super(features, autoResolve, methodKey);
    }
}
