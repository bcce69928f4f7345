// Stand-in for Play Core's task completion source.
package n2;

public final class h_2<T> {
    public final x_2<T> a = new x_2<>();

    public void b(T result) {
        a.o(result);
    }

    public void c(Exception error) {
        a.n(error);
    }
}
