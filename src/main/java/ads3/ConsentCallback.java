/*
 * Initialization listener that isSessionReady queues with the shared settings manager.
 */
package ads3;

import initialization.InitListener;

public final class ConsentCallback implements InitListener {
}
