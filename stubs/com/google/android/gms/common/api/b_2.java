// Stand-in for the Play services API entry point. Calls go to Play services, which this device
// lacks, so each call fails with status 17 (API unavailable).
package com.google.android.gms.common.api;

import android.content.Context;

import apicalls.ApiCall;
import tasks.ResultState;
import tasks.ResultTask;

public abstract class b_2<O extends com.google.android.gms.common.api.a_2.c_2> {
    public b_2(Context context, com.google.android.gms.common.api.a_2<O> api, O options, a_2 settings) {
    }

    public final <T> ResultState<T> c(int method, ApiCall call) {
        ResultTask<T> task = new ResultTask<>();
        task.setException(new ApiException(new Status(17, "API unavailable", null, null)));
        return task;
    }

    /** Client settings of an API entry point. */
    public static final class a_2 {
        public static final a_2 b = new a_2();
    }
}
