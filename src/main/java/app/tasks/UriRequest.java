/*
 * Groups an ic config, a Context and a Uri in three final fields so they travel together as one
 * request.
 */
package app.tasks;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.internal.ads.ic;

public final class UriRequest {
    public final ic config; public final Context context; public final Uri uri;

    public UriRequest(ic config, Context context, Uri uri) {
        this.config = config;
        this.context = context;
        this.uri = uri;
    }
}
