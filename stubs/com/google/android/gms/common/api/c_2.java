// Stand-in for the Play services API client's connection listener types.
package com.google.android.gms.common.api;

public abstract class c_2 {
    /** Connection callbacks. */
    public interface a_2 {
    }

    /** Connection failure listener. */
    public interface b_2 {
    }
}
