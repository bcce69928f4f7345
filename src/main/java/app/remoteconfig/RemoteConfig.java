/*
 * Data model for one configuration entry: an optional name, settings made of tags, sampling rates
 * and flags, and the remote assets to download. Each nested type checks its arguments on
 * construction.
 */
package app.remoteconfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RemoteConfig {

	public final ConfigurationSettings settings;
	public final RemoteAsset[] assets;
	/**
	 * A null name marks the fallback entry that parseConfig uses when no entry matches the country
	 * code.
	 */
	public final String name;

	public static final class ConfigurationSettings {

		public static final class SamplingRate {
			public final String name;
			public final boolean enabled;

			public SamplingRate(
					String name,
					int rate,
					boolean enabled
			) {
				if (name == null || name.length() == 0)
					throw new IllegalArgumentException("id cannot be null or empty");

				if (rate <= 0)
					throw new IllegalArgumentException("rate cannot be <= 0");

				this.name = name;
				this.enabled = enabled;
			}
		}

		public static final class ConfigFlag {
			public final String name;
			public final boolean enabled;
			public final boolean sticky;
			public final boolean overridable;

			public ConfigFlag(String name, boolean enabled, boolean sticky, boolean overridable) {
				if (name == null || name.length() == 0)
					throw new IllegalArgumentException("id cannot be null or empty");

				this.name = name;
				this.enabled = enabled;
				this.sticky = sticky;
				this.overridable = overridable;
			}
		}

		public static final class TagEntry {
			public final String name;

			public TagEntry(String name) {
				if (name == null || name.length() == 0)
					throw new IllegalArgumentException("id cannot be null or empty");

				this.name = name;
			}
		}

		/**
		 * The lists reject changes but remain views over the passed arrays, so later writes to an
		 * array show through; a null array throws NullPointerException.
		 */
		public ConfigurationSettings(TagEntry[] tags, SamplingRate[] rates, ConfigFlag[] flags) {
			this.tags = Collections.unmodifiableList(Arrays.asList(tags));
			this.rates = Collections.unmodifiableList(Arrays.asList(rates));
			this.flags = Collections.unmodifiableList(Arrays.asList(flags));
		}

		public final List<TagEntry> tags;
		public final List<SamplingRate> rates;
		public final List<ConfigFlag> flags;
	}

	public static final class RemoteAsset {
		/**
		 * Name and version become file names in RemoteAssetManager (version 3 and name "logo" give
		 * "3_logo") and url is downloaded, so empty values and non-positive versions are rejected
		 * here.
		 */
		public RemoteAsset(int version, String name, String url) {
			if (name == null || name.length() == 0)
				throw new IllegalArgumentException("id cannot be null or empty");

			if (url == null || url.length() == 0)
				throw new IllegalArgumentException("url cannot be null or empty");

			if (version <= 0)
				throw new IllegalArgumentException("version cannot be <= 0");

			this.name = name;
			this.url = url;
			this.version = version;
		}

		public final String name;
		public final String url;
		public final int version;
	}

	/**
	 * Unlike the nested types, this constructor checks none of its arguments.
	 */
	public RemoteConfig(String name, ConfigurationSettings settings, RemoteAsset[] assets) {
		this.name = name;
		this.settings = settings;
		this.assets = assets;
	}
}
