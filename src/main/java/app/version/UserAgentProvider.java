package app.version;

/**
 * This interface is used to provide the user agent string.
 *
 */
public interface UserAgentProvider {
    /**
     * Gets the user agent string.
     *
     * @return The user agent string.
     */
    String getUserAgent();
}
