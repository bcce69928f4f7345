// Stand-in for the Play services object wrapper.
package wrapper;

public final class ObjectHandle<T> {
    public final T value;

    public ObjectHandle(T value) {
        this.value = value;
    }
}
