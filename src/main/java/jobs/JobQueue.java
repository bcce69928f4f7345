package jobs;

/**
 * Module object; {@link app.di.ComponentBuilder} creates it and the component
 * keeps it.
 */
public final class JobQueue {
    /**
     * kind is ignored; the object holds no state.
     */
    public JobQueue(int kind) {
    }
}
