// Stand-in for the Mobile Ads SDK's request parcelling.
package client;

import android.content.Context;

import ads.client.AdRequestParcel;

public final class RequestConverter {
    public static AdRequestParcel convert(Context context, RequestData data) {
        return new AdRequestParcel(data.params);
    }
}
