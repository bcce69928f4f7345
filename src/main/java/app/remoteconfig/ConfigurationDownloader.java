package app.remoteconfig;

/**
 * Source of the raw configuration text that RemoteAssetManager parses.
 */
public interface ConfigurationDownloader {
	/**
	 * Downloads the configuration.
	 *
	 * @return the configuration text, or null when it could not be fetched
	 */
	String download();
}
