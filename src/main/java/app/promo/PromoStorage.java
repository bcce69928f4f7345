/*
 * Interface for creating promo loaders, reading two cached PromoConfig values and looking up files
 * by a string key.
 */
package app.promo;

import android.content.Context;

import java.io.File;

public interface PromoStorage {
    PromoDialog.Loader load(String str, Context context, byte[] bArr);

    PromoDialog.Loader createLoader(Context context);

    PromoConfig getPrimaryCache();

    PromoConfig getSecondaryCache();

    File getFile(String str);
}
