// Stand-in for the Play services runtime's task action: the object it acts on.
package overlay;

public final class TaskAction {
    public Object target;
}
