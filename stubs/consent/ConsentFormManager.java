// Stand-in for the consent SDK's form manager: no form is ever available, since the stand-in
// consent server never requires one.
package consent;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsentFormManager {
    public final AtomicReference<Object> formRef = new AtomicReference<>();
    public final Executor executor = command -> MainThread.handler.post(command);

    public void reloadForm() {
        formRef.set(null);
    }
}
