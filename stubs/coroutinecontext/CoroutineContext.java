// Stand-in for kotlinx-coroutines' coroutine context.
package coroutinecontext;

public interface CoroutineContext {
}
