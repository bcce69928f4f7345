package configuration;

/**
 * Module object of the main screen's presenter factory; {@link app.di.ComponentBuilder} creates
 * it and the providers only check that it is set.
 */
public final class ConfigStore {
}
