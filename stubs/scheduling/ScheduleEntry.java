// Stand-in for one priority's schedule in the event transport.
package scheduling;

import java.util.Set;

public final class ScheduleEntry {
    public ScheduleEntry(long delta, long maxAllowedDelay, Set<JobFlags.Flag> flags) {
    }
}
