/*
 * Empty deprecated marker interface; it declares no methods to implement.
 */
package app.animation2;

@Deprecated
public interface LegacyTransitionMarker {}
