/*
 * Second deprecated marker interface, likewise declaring no members at all.
 */
package app.mediation;

@Deprecated
public interface LegacyMarkerB {
}
