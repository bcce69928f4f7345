// Stand-in for the measurement SDK's service: its parts, each kept in memory.
package measurement;

public final class AnalyticsService {
    public final Object clock = new Object();
    public final EventService eventService = new EventService(this);
    public final TimingTracker timingTracker = new TimingTracker();
    public final ScreenService screenService = new ScreenService();
    public final AnalyticsUtils utils = new AnalyticsUtils();
    public final WorkerScheduler scheduler = new WorkerScheduler();
    public final AnalyticsLog logger = new AnalyticsLog();

    private static void ensure(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void ensureComponent(Object component) {
        ensure(component);
    }

    public static void ensureTracker(Object component) {
        ensure(component);
    }

    public static void ensureUtils(Object component) {
        ensure(component);
    }

    public static void ensureService(Object component) {
        ensure(component);
    }
}
