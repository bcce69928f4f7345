package playservices;

/**
 * What the device reports about Google Play services: installed or not, and its version code.
 */
public final class PlayServicesInfo {
    public final boolean installed;
    public final long versionCode;

    /**
     * versionCode is 0 when installed is false.
     */
    public PlayServicesInfo(boolean installed, long versionCode) {
        this.installed = installed;
        this.versionCode = versionCode;
    }
}
