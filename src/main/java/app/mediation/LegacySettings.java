/*
 * Deprecated interface inheriting every AdSettings member without adding its own.
 */
package app.mediation;

@Deprecated
public interface LegacySettings extends AdSettings {
}
