// Stand-in for the Play services runtime's engine context: it keeps its context and modules.
package engine;

import android.content.Context;

public final class EngineContext {
    public final Context context;
    public final Object[] modules;

    public EngineContext(Context context, Object first, Object second) {
        this.context = context;
        this.modules = new Object[]{first, second};
    }
}
