package resources;

/**
 * Set of resource ids.
 */
public final class ResourceIds {
    /**
     * Holds a single resource id.
     */
    public static final int[] ids = { 2130903454 };
}
