// Stand-in for the consent SDK's request service: requests run later on the main thread.
package consent;

import java.util.concurrent.Executor;

public final class ConsentRequestService {
    public final Executor executor = command -> MainThread.handler.post(command);
}
