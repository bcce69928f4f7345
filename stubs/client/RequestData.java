// Stand-in for the Mobile Ads SDK's request data.
package client;

import android.os.Bundle;

public final class RequestData {
    public final Bundle params;

    public RequestData(Bundle params) {
        this.params = params;
    }
}
