/*
 * Fetches the remote configuration text over HTTP and returns null rather than throwing when it
 * can't.
 */
package app.remoteconfig;

import app.device.NetworkStatus;
import app.net.NetworkTask;
import logging.Logger;
import analytics.AnalyticsTracker;

public final class HttpConfigurationDownloader implements ConfigurationDownloader {

	public final NetworkStatus networkStatus;
	public final Logger TROLog;

	public final AnalyticsTracker errorLog;

	public HttpConfigurationDownloader(
			NetworkStatus networkStatus,
			Logger logger,
			AnalyticsTracker analyticsTracker
	) {
		if (networkStatus == null)
			throw new IllegalArgumentException("networkStatusProvider cannot be null");

		if (logger == null)
			throw new IllegalArgumentException("logger cannot be null");

		if (analyticsTracker == null)
			throw new IllegalArgumentException("logger cannot be null");

		this.networkStatus = networkStatus;
		TROLog = logger;
		this.errorLog = analyticsTracker;

		// The system property "ixlanor.config.url" points a run at another server, such as a local
		// one on 127.0.0.1.
		configUrl = System.getProperty("ixlanor.config.url", "https://config.example/remote/remote_config.html");
	}

	@Override
	public final String download() {
		// When offline it returns null without logging or tracking, so only actual fetch failures
		// reach analytics.
		if (!networkStatus.isNetworkConnected())
			return null;

		String content = null;
		try {
			content = NetworkTask.fetchString(configUrl);
		} catch (final Exception e) {
			TROLog.error("HttpConfigurationDownloader.download", e);
		}

		// The error is tracked both after an exception and when the fetch itself returns null.
		if (content == null) {
			errorLog.trackError("Configuration download error");
		}

		return content;
	}

	/**
	 * Set once in the constructor, so the system property must be set before construction to take
	 * effect.
	 */
	public final String configUrl;
}
