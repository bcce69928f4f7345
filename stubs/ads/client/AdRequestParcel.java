// Stand-in for the Mobile Ads SDK's parcelled ad request.
package ads.client;

import android.os.Bundle;

public final class AdRequestParcel {
    public AdRequestParcel(Bundle extras) {
    }
}
