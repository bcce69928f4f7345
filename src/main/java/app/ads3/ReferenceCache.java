/*
 * Holds one shared, untyped WeakHashMap, whose entries drop out once their keys are no longer
 * strongly reachable.
 */
package app.ads3;

import java.util.WeakHashMap;

@Deprecated
public final class ReferenceCache {
	public static final WeakHashMap viewCache = new WeakHashMap();
}
