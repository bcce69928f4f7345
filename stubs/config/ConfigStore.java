// Stand-in for the Play services component runtime's configuration store.
package config;

public final class ConfigStore {
}
