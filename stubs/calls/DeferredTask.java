// Stand-in for a Play services deferred call.
package calls;

public interface DeferredTask {
    Object call();
}
