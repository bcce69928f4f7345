package app.version;

import com.google.auto.value.AutoValue;

/**
 * Implemented by AutoValue_LibraryVersion, which compares and hashes by name and version.
 */
@AutoValue
public abstract class LibraryVersion {

    public abstract String getLibraryName();

    /**
     * Returns the version of the library.
     */
    public abstract String getVersion();
}
