// Stand-in for the event transport's scheduler configuration.
package scheduling;

import java.util.Map;

import priority.EventPriority;

public final class JobScheduleConfig {
    public JobScheduleConfig(Object clock, Map<EventPriority, ScheduleEntry> values) {
    }
}
