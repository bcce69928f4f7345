// Stand-in for the Mobile Ads SDK's parcelled ad request.
package ads.client;

import android.os.Bundle;

public final class AdRequestParcel {
    public final Bundle extras;

    public AdRequestParcel(Bundle extras) {
        this.extras = extras;
    }
}
