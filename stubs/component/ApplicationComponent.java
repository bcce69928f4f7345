// Stand-in for the Play services component runtime's application component: it keeps its parts.
package component;

import android.app.Application;

public final class ApplicationComponent {
    public final Application application;
    public final ComponentStore store;
    public final ComponentLoader loader;
    public final ComponentExecutor executor;
    public final Object factory;

    public ApplicationComponent(Application application, ComponentStore store, ComponentLoader loader,
            ComponentExecutor executor, Object factory) {
        this.application = application;
        this.store = store;
        this.loader = loader;
        this.executor = executor;
        this.factory = factory;
    }
}
