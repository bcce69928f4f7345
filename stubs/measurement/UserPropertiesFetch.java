// Stand-in for the measurement SDK's user property fetch: no properties are stored.
package measurement;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertiesFetch implements Runnable {
    public final AtomicReference reference;

    public UserPropertiesFetch(EventService events, AtomicReference reference, String origin, String name, boolean includeInternal) {
        this.reference = reference;
    }

    @Override
    public void run() {
        reference.set(new ArrayList<UserAttribute>());
    }
}
