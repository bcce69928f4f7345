// Stand-in for the measurement SDK's shared flag list.
package flags;

import java.util.Collections;
import java.util.List;

public final class SharedLists {
    public static final List values = Collections.emptyList();
    public static final List LISTS = values;
    public static final List items = values;
}
