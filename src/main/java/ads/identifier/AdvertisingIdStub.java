/*
 * Abstract binder base for the advertising ID interface, holding only a code base that its static
 * block sets to 0.
 */
package ads.identifier;

import android.os.Binder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends Binder implements AdvertisingIdService, IInterface {

    public static final int transactionCodeBase;

    static {
        transactionCodeBase = 0;
    }
}
