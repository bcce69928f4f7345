package jobs;

/**
 * Module object chosen by kind; {@link app.di.ComponentBuilder} creates it and the component
 * keeps it.
 */
public final class JobQueue {
    public final int kind;

    public JobQueue(int kind) {
        this.kind = kind;
    }
}
