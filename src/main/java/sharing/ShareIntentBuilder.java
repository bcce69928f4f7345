package sharing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Builds the intent that hands a file of the gallery to another app: a send action whose stream is
 * the file as {@link ShareFileProvider} serves it, readable by the app that receives it.
 */
public final class ShareIntentBuilder {

    /**
     * @return The intent, or null when the file cannot be served.
     */
    public static Intent build(File file, String mimeType, Context context, String title) {
        // A file outside the served folder gives null, so the caller gets no intent.
        Uri uri = ShareFileProvider.getUri(context, file);
        if (uri == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        // Lets the receiving app read this one URI without any permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
