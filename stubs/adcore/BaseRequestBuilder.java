// Stand-in for the Mobile Ads SDK's request builder: its extra parameters.
package adcore;

import android.os.Bundle;

public class BaseRequestBuilder {
    public final Bundle params = new Bundle();
}
