// Stand-in for the Play services component runtime's application component.
package component;

import android.app.Application;

public final class ApplicationComponent {
    public ApplicationComponent(Application application, ComponentStore store, ComponentLoader loader,
            ComponentExecutor executor, Object factory) {
    }
}
