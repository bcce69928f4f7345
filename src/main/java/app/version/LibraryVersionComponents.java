/*
 * Builds dependency components that supply a LibraryVersion. One takes a fixed name and version;
 * the other computes the version from a Context when the component is created.
 */
package app.version;

import android.content.Context;

import components.Component;
import components.Dependency;
import components.InstanceFactory;

public final class LibraryVersionComponents {
    public static Component<?> createVersionComponent(String libraryName, String version) {
        // The value is built immediately, so a null version throws here rather than when the
        // component is looked up.
        AutoValue_LibraryVersion libraryVersion = new AutoValue_LibraryVersion(libraryName, version);
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.factory = new InstanceFactory(libraryVersion);
        return builder.build();
    }

    public static Component<?> createContextVersionComponent(String libraryName, VersionProvider<Context> versionProvider) {
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        // Declares Context as required so the container can supply it to the factory's
        // createComponent.
        builder.add(Dependency.required(Context.class));
        builder.factory = new VersionComponentFactory(libraryName, versionProvider);
        return builder.build();
    }

    public interface VersionProvider<T> {
        String getVersion(Context context);
    }
}
