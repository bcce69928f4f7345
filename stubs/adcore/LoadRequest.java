// Stand-in for the Mobile Ads SDK's ad request.
package adcore;

public final class LoadRequest {
    /**
     * Ignores the builder, unlike the SDK's request.
     */
    public LoadRequest(Builder builder) {
    }

    public static final class Builder extends BaseRequestBuilder {
    }
}
