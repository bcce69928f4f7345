// Stand-in for the Mobile Ads SDK's native ad image.
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

public final class Uh {
    public Drawable b;
}
