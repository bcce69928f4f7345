// Stand-in for the measurement SDK's event listener wrapper.
package com.google.android.gms.internal.measurement;

import app.measurement2.AnalyticsBridge;

public final class N0_2 {
    public N0_2(AnalyticsBridge.OnEventListener listener) {
    }
}
