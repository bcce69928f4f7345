// Stand-in for the analytics connector's immutable list of keys.
package collect;

public final class KeyList {
    public final Object[] items;
    public final int size;

    public KeyList(Object... items) {
        this.items = items;
        this.size = items.length;
    }

    public Object get(int index) {
        return items[index];
    }
}
