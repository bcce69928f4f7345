// Stand-in for the Play services runtime's key-value store.
package storage;

public interface Store {
}
