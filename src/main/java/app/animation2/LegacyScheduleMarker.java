/*
 * Empty deprecated marker interface; AnimatorUtils implements it without gaining any methods.
 */
package app.animation2;

@Deprecated
public interface LegacyScheduleMarker {}
