// Stand-in for kotlinx-coroutines' thread context elements: this runtime keeps none.
package coroutineinternal;

import coroutinecontext.CoroutineContext;

public final class ThreadContextUtils {
    public static Object updateThreadContext(CoroutineContext context, Object countOrElement) {
        return countOrElement;
    }

    public static void restoreThreadContext(CoroutineContext context, Object oldState) {
    }
}
