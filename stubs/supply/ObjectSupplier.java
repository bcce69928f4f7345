// Stand-in for the Play services supplier interface.
package supply;

public interface ObjectSupplier {
    Object get();
}
