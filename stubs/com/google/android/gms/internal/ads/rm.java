// Stand-in for the Mobile Ads SDK's ad web view: the activity that shows it.
package com.google.android.gms.internal.ads;

import android.app.Activity;

public interface rm {
    Activity f();
}
