// Stand-in for the Play services runtime's engine context.
package engine;

import android.content.Context;

public final class EngineContext {
    public EngineContext(Context context, Object first, Object second) {
    }
}
