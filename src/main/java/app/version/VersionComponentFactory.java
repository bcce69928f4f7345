/*
 * Creates a LibraryVersion on request: it takes the Context from the container and asks the stored
 * provider for the version string, while the library name stays fixed from construction.
 */
package app.version;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentFactory;

public final class VersionComponentFactory implements ComponentFactory {
    public final String libraryName;
    public final LibraryVersionComponents.VersionProvider versionProvider;

    public VersionComponentFactory(String libraryName, LibraryVersionComponents.VersionProvider versionProvider) {
        this.libraryName = libraryName;
        this.versionProvider = versionProvider;
    }

    @Override
    public final Object createComponent(ComponentContainer container) {
        Context context = container.get(Context.class);
        // A null version from the provider makes the value constructor throw NullPointerException.
        String version = this.versionProvider.getVersion(context);
        return new AutoValue_LibraryVersion(this.libraryName, version);
    }
}
