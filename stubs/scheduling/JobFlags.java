// Stand-in for the event transport's job constraints.
package scheduling;

public final class JobFlags {
    public enum Flag { NETWORK_UNMETERED, DEVICE_IDLE, DEVICE_CHARGING }
}
