/*
 * Keeps the active remote configuration and the asset files it lists in step with a server. The
 * constructor restores the saved configuration JSON, or an empty default, and then queues
 * downloads. refreshConfig runs a ConfigLoadTask that downloads and parses new JSON and, when
 * finished, queues assets again. Each missing asset is fetched by an AssetDownloadTask into a Temp
 * folder and renamed to "<version>_<name>" under RemoteAssets, where getAssetFile finds the
 * highest version. Three lock objects split the shared state between the configuration, the
 * pending list with its asset files, and the Temp folder.
 */
package app.remoteconfig;

import android.annotation.SuppressLint;
import android.content.Context;

import app.device.LocationProvider;
import app.device.NetworkStatus;
import app.media.FileOperations;
import app.media.PreferenceStore;
import app.net.NetworkTask;
import app.photo.presenter.BackgroundTask;
import app.photo.presenter.CancellationSource;
import logging.Logger;
import analytics.AnalyticsTracker;
import config.AdConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RemoteAssetManager<TConfigurationEntry extends RemoteConfig> implements RemoteAssetStore<TConfigurationEntry> {

	/**
	 * Initialize an instance of the RemoteAssetManager class.
	 *
	 * @param sharedPreferences       the shared preferences
	 * @param applicationContext      the application context
	 * @param locationProvider        the location provider
	 * @param configurationDownloader the configuration downloader
	 * @param networkStatusProvider   the network status provider
	 * @param analyticsTracker        the analytics tracker
	 * @param logger                  the logger
	 * @param fileManager             the file manager
	 */
	public RemoteAssetManager(PreferenceStore sharedPreferences, Context applicationContext, LocationProvider locationProvider, ConfigurationDownloader configurationDownloader, NetworkStatus networkStatusProvider, AnalyticsTracker analyticsTracker, Logger logger, FileOperations fileManager) {
		if (sharedPreferences == null)
			throw new IllegalArgumentException("sharedPreferencesProvider cannot be null");
		if (applicationContext == null)
			throw new IllegalArgumentException("applicationContext cannot be null.");
		if (locationProvider == null)
			throw new IllegalArgumentException("locationProvider cannot be null");
		if (configurationDownloader == null)
			throw new IllegalArgumentException("configurationDownloader cannot be null");
		if (networkStatusProvider == null)
			throw new IllegalArgumentException("networkStatusProvider cannot be null");
		if (analyticsTracker == null)
			throw new IllegalArgumentException("analyticsTracker cannot be null");
		if (logger == null)
			throw new IllegalArgumentException("logger cannot be null");
		if (fileManager == null)
			throw new IllegalArgumentException("fileManager cannot be null");

		this._preferences = sharedPreferences;
		this._context = applicationContext;
		this._locationProvider = locationProvider;
		this._downloader = configurationDownloader;
		this._networkStatus = networkStatusProvider;
		_analytics = analyticsTracker;
		_logger = logger;
		_fileManager = fileManager;

		// The stored string is parsed as previously saved configuration JSON with save set to
		// false, so it is not written back. A null string, or one that parseConfig rejects,
		// installs an empty AdConfig flagged as default, which leaves isLoaded false.
		final String json = this._preferences.getName();
		if (json == null) {
			final RemoteConfig.ConfigurationSettings defaults = new RemoteConfig.ConfigurationSettings(new RemoteConfig.ConfigurationSettings.TagEntry[0], new RemoteConfig.ConfigurationSettings.SamplingRate[0], new RemoteConfig.ConfigurationSettings.ConfigFlag[0]);
			final AdConfig entry = new AdConfig(null, defaults, new RemoteConfig.RemoteAsset[0], false, false, false, false, true);
			setConfig(entry, true);
		} else {
			if (!parseConfig(json, false)) {
				final RemoteConfig.ConfigurationSettings defaults = new RemoteConfig.ConfigurationSettings(new RemoteConfig.ConfigurationSettings.TagEntry[0], new RemoteConfig.ConfigurationSettings.SamplingRate[0], new RemoteConfig.ConfigurationSettings.ConfigFlag[0]);
				final AdConfig entry = new AdConfig(null, defaults, new RemoteConfig.RemoteAsset[0], false, false, false, false, true);
				setConfig(entry, true);
			}
		}

		// This runs after a configuration is in place because queueAssets reads getEntry().assets;
		// the empty default has no assets to queue.
		queueAssets();
	}

	/**
	 * Downloads into a new file under RemoteAssets/Temp named "<millis>_<version>_<name>", so two
	 * tries of the same asset never share a name. Returns null if storage is missing, the folder
	 * can't be made, the name escapes the folder, createFile fails, downloadFile returns false or
	 * an IOException occurs.
	 */
	public static File downloadAsset(RemoteAssetManager manager, RemoteConfig.RemoteAsset asset, RemoteAssetManager.AssetDownloadTask cancellationSource) {
		File targetFile = null;
		File targetFolder = manager.getAssetDirectory();
		if (targetFolder != null) {
			targetFolder = new File(targetFolder, "Temp");

			if (targetFolder.isDirectory() || targetFolder.mkdirs()) {
				targetFile = new File(targetFolder, String.format(Locale.US, "%s_%d_%s", System.currentTimeMillis(), asset.version, asset.name));
				// The canonical-path check rejects asset names whose segments, such as "..",
				// resolve outside Temp.
				if (!isInsideFolder(targetFolder, targetFile) || !manager._fileManager.createFile(targetFile)) {
					targetFile = null;
				}
			}
		}

		if (targetFile != null) {
			try {
				if (NetworkTask.downloadFile(asset.url, targetFile, cancellationSource)) {
					return targetFile;
				}
			} catch (final IOException e) {
				manager._logger.error(String.format("RemoteAssetManager.downloadAsset: path=%1$s", asset.url), e);
			}
		}

		return null;
	}

	// ---------------------------------------------------------------------------------------------------------------
	// getConfig
	// ---------------------------------------------------------------------------------------------------------------

	/**
	 * Gets the configuration.
	 *
	 * @return the configuration
	 */
	public AdConfig getConfig() {
		return (AdConfig) getEntry();
	}

	// ---------------------------------------------------------------------------------------------------------------

	public abstract AdConfig parseEntry(JSONObject reader) throws JSONException;

	// ---------------------------------------------------------------------------------------------------------------

	/**
	 * Refreshes the configuration from the server.
	 */
	public final void refreshConfig() {
		// A metered-data restriction is only reported here; the configuration download still goes
		// ahead, while queueAssets skips asset downloads in that state.
		if (_networkStatus.isMeteredDataRestricted()) {
			_analytics.trackEvent("data_restricted");
		}

		// A call made while a load is still pending does nothing, because the field is cleared
		// only in ConfigLoadTask.onPostExecute.
		if (_configLoadTask == null) {
			_configLoadTask = new ConfigLoadTask();
			_configLoadTask.execute(new Void[0]);
		}
	}

	// ---------------------------------------------------------------------------------------------------------------
	// RemoteAssetStore
	// ---------------------------------------------------------------------------------------------------------------

	@Override
	public final boolean isLoaded() {
		synchronized (_configLock) {
			return _loaded;
		}
	}

	@Override
	public final File getAssetFile(String assetId) {
		if (assetId == null || assetId.equals(""))
			throw new IllegalArgumentException("assetId cannot be null.");

		final File targetFolder = getAssetDirectory();

		// Returns null when external storage is unavailable or no asset has been downloaded yet.
		if (targetFolder == null || !targetFolder.isDirectory())
			return null;

		File file = null;
		int version = -1;

		// Listing under _assetLock keeps the scan from overlapping a finished download being
		// renamed into place.
		synchronized (_assetLock) {
			final File[] files = targetFolder.listFiles();
			if (files == null)
				return null;

			// Asset files are named "<version>_<id>"; the highest version wins.
			for (int i = 0; i < files.length; i++) {
				if (!files[i].isDirectory()) {
					final int underscoreIndex = files[i].getName().indexOf("_");
					if (underscoreIndex > 0) {
						int v;
						try {
							v = Integer.valueOf(files[i].getName().substring(0, underscoreIndex));
						} catch (final NumberFormatException e) {
							break;
						}
						// For example, with files "2_logo" and "5_logo" and assetId "logo",
						// version 5 is chosen; a file named "readme" has no underscore and is
						// skipped.
						if (files[i].getName().substring(underscoreIndex + 1).equals(assetId) && v >= version) {
							version = v;
							file = files[i];
						}
					}
				}
			}
		}

		return file;
	}

	@Override
	public final TConfigurationEntry getEntry() {
		synchronized (_configLock) {
			return (TConfigurationEntry) _config;
		}
	}

	// ---------------------------------------------------------------------------------------------------------------

	public final void queueAssets() {
		// Nothing is queued on metered-restricted networks; assets are queued again after each
		// configuration load.
		if (_networkStatus.isMeteredDataRestricted())
			return;

		// Holding _assetLock keeps the pending and on-disk checks in queueDownload consistent with
		// download tasks that are finishing.
		synchronized (_assetLock) {
			final RemoteConfig.RemoteAsset[] assets = getEntry().assets;
			for (int i = 0; i < assets.length; i++) {
				queueDownload(assets[i]);
			}
		}
	}

	// ---------------------------------------------------------------------------------------------------------------

	public final File getTargetFile(RemoteConfig.RemoteAsset asset, boolean create) {
		final File targetFolder = getAssetDirectory();
		// With create false the folder is not made, so null means only that storage is unavailable
		// or the name escapes the folder.
		if ((targetFolder == null) || (create && !targetFolder.isDirectory() && !targetFolder.mkdirs()))
			return null;

		// For example, version 3 and name "logo" give "3_logo", the form getAssetFile parses back.
		final File targetFile = new File(targetFolder, String.format(Locale.US, "%s_%s", asset.version, asset.name));
		if (!isInsideFolder(targetFolder, targetFile))
			return null;

		return targetFile;
	}

	private static boolean isInsideFolder(File folder, File file) {
		try {
			// The trailing separator stops a sibling such as "RemoteAssets2" from passing as
			// inside "RemoteAssets"; any IOException counts as outside.
			final String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (final IOException e) {
			return false;
		}
	}

	public final File getAssetDirectory() {
		// getExternalFilesDir returns null when shared storage is not available, and every caller
		// treats that as no asset directory.
		final File externalStorage = _context.getExternalFilesDir(null);
		if (externalStorage == null)
			return null;

		return new File(externalStorage, "RemoteAssets");
	}

	public final void setConfig(AdConfig config, boolean isDefaultEntry) {
		synchronized (_configLock) {
			// _loaded is true only for a configuration parsed from JSON; the empty default passes
			// true for isDefaultEntry and so leaves it false.
			_config = config;
			_loaded = !isDefaultEntry;
		}
	}

	/**
	 * Skips an asset already pending with the same name, version and url, or whose final file
	 * already exists. Otherwise the asset is recorded as pending before its task starts, so a
	 * repeat call finds it.
	 */
	public final void queueDownload(RemoteConfig.RemoteAsset asset) {
		for (int i = 0; i < _pendingAssets.size(); i++) {
			final RemoteConfig.RemoteAsset pendingAsset = _pendingAssets.get(i);
			if (pendingAsset.name.equals(asset.name) && (pendingAsset.version == asset.version) && pendingAsset.url.equals(asset.url))
				return;
		}

		final File targetFile = getTargetFile(asset, false);
		if (targetFile != null && !targetFile.isFile()) {
			_pendingAssets.add(asset);
			new AssetDownloadTask(asset).execute(new Void[0]);
		}
	}

	// ---------------------------------------------------------------------------------------------------------------

	public final ConfigurationDownloader _downloader;

	/**
	 * Non-null while a configuration load is running; refreshConfig uses it to avoid starting a
	 * second load.
	 */
	public ConfigLoadTask _configLoadTask;

	public AdConfig _config;

	public final Context _context;

	public final FileOperations _fileManager;

	/**
	 * Holds assets whose download is in progress. AssetDownloadTask removes its asset whether or
	 * not the download succeeded, so a later queueAssets retries failures.
	 */
	public final ArrayList<RemoteConfig.RemoteAsset> _pendingAssets = new ArrayList<>();

	public final NetworkStatus _networkStatus;

	public final LocationProvider _locationProvider;

	public final Logger _logger;

	public final AnalyticsTracker _analytics;

	public final PreferenceStore _preferences;

	public boolean _loaded;
	/**
	 * _configLock guards _config and _loaded, _assetLock guards the pending list and the final
	 * asset files, and _tempLock guards the shared Temp folder.
	 */
	public final Object _configLock = new Object();
	public final Object _assetLock = new Object();
	public final Object _tempLock = new Object();

	// ---------------------------------------------------------------------------------------------------------------
	// Types
	// ---------------------------------------------------------------------------------------------------------------

	@SuppressLint("StaticFieldLeak")
	public final class AssetDownloadTask extends BackgroundTask implements CancellationSource {

		public final RemoteConfig.RemoteAsset asset;

		public AssetDownloadTask(RemoteConfig.RemoteAsset asset) {
			if (asset == null)
				throw new IllegalArgumentException("asset cannot be null.");

			this.asset = asset;
		}

		@Override
		public final Object doInBackground(Object[] objects) {
			// Holding _tempLock for the whole download lets only one task use Temp at a time.
			// Clearing the folder first therefore removes leftovers from earlier tries without
			// deleting another task's file in progress.
			synchronized (_tempLock) {
				File tempFolder = getAssetDirectory();
				if (tempFolder != null) {
					tempFolder = new File(tempFolder, "Temp");
					if (tempFolder.isDirectory()) {
						_fileManager.deleteRecursive(tempFolder, true);
					}
				}

				final File result = downloadAsset(RemoteAssetManager.this, asset, this);
				// Removing the asset from the pending list and renaming its file happen together
				// under _assetLock. A concurrent queueAssets therefore never finds the asset
				// neither pending nor on disk, and never queues it twice.
				synchronized (_assetLock) {
					_pendingAssets.remove(asset);
					if (result != null) {
						tempFolder = getTargetFile(asset, true);
						if (tempFolder != null) {
							_fileManager.renameFile(result, tempFolder);
						}
					}
				}
			}

			return null;
		}
	}

	@SuppressLint("StaticFieldLeak")
	public final class ConfigLoadTask extends BackgroundTask {

		@Override
		public final Object doInBackground(Object[] objects) {
			// Yields true only when content arrived and parseConfig accepted it; onPostExecute
			// does not read this result.
			final String content = _downloader.download();
			if (content != null)
				return parseConfig(content, true);

			return false;
		}

		@Override
		public final void onPostExecute(Object object) {
			// Clearing the field first lets the next refreshConfig start a new load. Assets are
			// then queued from the new configuration if one was set, or else from the current one.
			_configLoadTask = null;
			queueAssets();
		}
	}

	public final boolean parseConfig(String content, boolean save) {
		// An entry whose name equals the country code wins at once, while entries with a null name
		// are fallbacks and the last one seen is kept. For example, names [null, "DE", "US"]
		// select the "US" entry for "US" and the null-named one for "FR". With no null entry and
		// no match the method returns false and the current configuration stays.
		final String location = _locationProvider.getCountryCode();
		try {
			final JSONArray configEntries = new JSONObject(content).getJSONArray("entries");
			AdConfig defaultEntry = null;

			for (int j = 0; j < configEntries.length(); j++) {
				final AdConfig entry = parseEntry(configEntries.getJSONObject(j));
				if (entry.name == null) {
					defaultEntry = entry;
				} else {
					if (entry.name.equals(location)) {
						defaultEntry = entry;
						break;
					}
				}
			}

			// Content is saved only after an entry was selected, so JSON that yields no entry is
			// never stored by this method.
			if (defaultEntry != null) {
				setConfig(defaultEntry, false);

				if (save) {
					_preferences.putString(content);
				}

				return true;
			}
		} catch (final JSONException e) {
			_logger.error("ConfigurationManager.parseConfig: failed to parse downloaded configuration.", e);
			_analytics.trackError("Configuration parsing error");
		}

		return false;
	}
}
