// Stand-in for the measurement SDK's shared flag list.
package provider;

import java.util.Collections;
import java.util.List;

public final class SharedLists {
    public static final List LIST = Collections.emptyList();
}
