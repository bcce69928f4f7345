// Stand-in for the Play services connection listener bridge handed to a new client.
package apicalls;

import com.google.android.gms.common.api.c_2;

public interface ScreenSource extends c_2.a_2, c_2.b_2 {
}
