package app.remoteconfig;

import java.io.File;

/**
 * Read side of the remote configuration: the current entry, whether it came from a real load, and
 * local asset files.
 */
public interface RemoteAssetStore<TConfigurationEntry extends RemoteConfig> {

	/**
	 * Gets the configuration.
	 *
	 * @return the configuration
	 */
	TConfigurationEntry getEntry();

	/**
	 * Gets a value indicating whether the configuration has been loaded successfully.
	 *
	 * @return {@code true} if configuration was loaded successfully; otherwise, {@code false}
	 */
	boolean isLoaded();

	/**
	 * Gets the local file associated with the specified asset identifier.
	 *
	 * @param assetId the asset identifier
	 * @return the associated asset file
	 */
	File getAssetFile(String assetId);
}
