// Stand-in for the Play services runtime's pending task.
package tasks;

public final class PendingTask {
}
