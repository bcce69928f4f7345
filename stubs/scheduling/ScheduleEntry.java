// Stand-in for one priority's schedule in the event transport.
package scheduling;

import java.util.Set;

public final class ScheduleEntry {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set<JobFlags.Flag> flags;

    public ScheduleEntry(long delta, long maxAllowedDelay, Set<JobFlags.Flag> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
