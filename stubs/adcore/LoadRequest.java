// Stand-in for the Mobile Ads SDK's ad request.
package adcore;

import android.os.Bundle;

public final class LoadRequest {
    public final Bundle params;

    public LoadRequest(Builder builder) {
        this.params = builder.params;
    }

    public static final class Builder extends BaseRequestBuilder {
    }
}
