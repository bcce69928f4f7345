// Stand-in for Kotlin's two-argument function.
package functions;

public interface Block {
    Object invoke(Object first, Object second);
}
