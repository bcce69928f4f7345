// Stand-in for the Play services task's listener list and its lock.
package listeners;

import java.util.ArrayList;

public final class ListenerRegistry {
    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList();
}
