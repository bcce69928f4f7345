// Stand-in for the measurement library's shared flag list.
package analytics;

import java.util.Collections;
import java.util.List;

public final class SharedLists {
    public static final List items = Collections.emptyList();
}
