// Stand-in for the Play services object wrapper.
package a2;

public final class b_2<T> {
    /**
     * Drops the value; the Play services wrapper keeps it.
     */
    public b_2(T value) {
    }
}
