// Stand-in for the Crashlytics file store: the folder that its files go to.
package storage;

import java.io.File;

public final class FileStore {
    public File filesDir;
}
