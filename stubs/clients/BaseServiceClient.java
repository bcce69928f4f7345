// Stand-in for the Play services client built from client settings and connection listeners.
package clients;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.c_2;

public abstract class BaseServiceClient extends AppSetRequestBuilder implements a_2.e_2 {
    public BaseServiceClient(Context context, Looper looper, int supervisorConnectionState, ClientSettings clientSettings,
                             c_2.a_2 connectedListener, c_2.b_2 connectionFailedListener) {
        super(context, looper);
    }
}
