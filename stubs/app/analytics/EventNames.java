// Stand-in for the analytics connector's event name table: internal names and their public ones.
package app.analytics;

public final class EventNames {
    public static final String[] internalNames = {"_ad_click", "_ad_impression", "_ae"};
    public static final String[] externalNames = {"ad_click", "ad_impression", "app_exception"};
}
