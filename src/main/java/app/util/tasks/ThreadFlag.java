/*
 * Thread-local flag whose value is Boolean.FALSE in each thread until that thread sets it.
 */
package app.util.tasks;

public final class ThreadFlag extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return Boolean.FALSE;
    }
}
