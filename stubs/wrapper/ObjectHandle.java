// Stand-in for the Play services object wrapper.
package wrapper;

public final class ObjectHandle<T> {
    public ObjectHandle(T value) {
    }
}
